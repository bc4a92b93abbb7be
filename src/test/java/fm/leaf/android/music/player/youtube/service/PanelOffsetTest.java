/*
 * Builds the player service under Robolectric, minimizes it and feeds it panel offsets, reading
 * info.getMode() after each run of offsets.
 */
package fm.leaf.android.music.player.youtube.service;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The panel's offsets (message 12) size the player while the user drags the panel: 1 is the
 * panel up, 0 down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PanelOffsetTest {

    @Test
    public void draggingThePanelUpNormalizesThePlayerAndDownMinimizesIt() {
        YoutubePlayer player = Robolectric.buildService(YoutubePlayer.class).create().get();
        player.minimize();
        // Rising offsets up to 0.6 leave the mode at 1, the value it holds after minimize(); only
        // 0.8 switches it to 0.
        for (float offset : new float[] {0.1f, 0.4f, 0.6f}) {
            player.onSlideUpPanelOffsetChanged(offset);
        }
        assertEquals(1, player.info.getMode());
        player.onSlideUpPanelOffsetChanged(0.8f);
        assertEquals(0, player.info.getMode());

        // On the way down the mode stays 0 at 0.6 and 0.4, the same offsets that kept it 1 on the
        // way up, and flips back only at 0.2, so the switch point depends on the drag direction.
        for (float offset : new float[] {0.6f, 0.4f}) {
            player.onSlideUpPanelOffsetChanged(offset);
        }
        assertEquals(0, player.info.getMode());
        player.onSlideUpPanelOffsetChanged(0.2f);
        assertEquals(1, player.info.getMode());
    }
}

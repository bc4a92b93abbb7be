/*
 * Starts the app on the Device harness with a leafmusic link and polls until the expected text
 * appears, either in the view dump or in what the device printed. It checks that a playlist link
 * lands above home, that back returns home and then leaves the app, that an artist link opens its
 * page, and that a song link makes the player page load that id. Links with an empty or unknown id
 * must leave only the home screen.
 */
package fm.leaf.android.music;

import fm.leaf.android.music.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Links that another app opens, as leafmusic://playlist?objectId=, artist?objectId= and
 * song?streamingId=.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class DeepLinkTest {

    /**
     * Text found in the home screen's dump, used as the sign that home is showing.
     */
    private static final String HOME = "tab_description";

    private Device d;

    /** Waits up to 15 s for the text on screen, or, with printed, in what the device printed. */
    private String await(String text, boolean printed) {
        StringBuilder out = new StringBuilder();
        // 75 tries of 200 ms give the 15 s limit. In printed mode, the output of every wait is
        // appended to out, so text printed during an earlier wait still counts.
        for (int i = 0; i < 75 && !(printed ? out.toString() : d.dump()).contains(text); i++) {
            out.append(d.perform("wait 200"));
        }
        String seen = printed ? out.toString() : d.dump();
        assertTrue(text + " in\n" + seen, seen.contains(text));
        return seen;
    }

    @Test
    public void playlistLinkOpensThePlaylistAboveTheHomeScreen() {
        d = Device.start("leafmusic://playlist?objectId=g5FLAykCHl");
        await("#playlist_name \"Wireless Festival 2017\"", false);

        // The first back must show home without the playlist, proving the playlist was opened on
        // top of home; the second back leaves the app, so top() is null.
        d.perform("back");
        await(HOME, false);
        assertFalse(d.dump().contains("playlist_name"));
        d.perform("back");
        assertNull(d.top());
    }

    @Test
    public void artistLinkOpensTheArtistPage() {
        d = Device.start("leafmusic://artist?objectId=sZs2sqMMRp");
        await("#tool_bar_title \"Puzzle\"", false);
        await("\"Unlock\"", false);
    }

    @Test
    public void songLinkPlaysTheSong() {
        d = Device.start("leafmusic://song?streamingId=-MsvER1dpjM");
        await("PAGE loadVideoById('-MsvER1dpjM'", true);
        await("#asset_title \"Sorry Not Sorry\"", false);
    }

    @Test
    public void aLinkWithoutItsIdOpensOnlyTheHomeScreen() {
        d = Device.start("leafmusic://playlist?objectId=");
        await(HOME, false);
        // The extra wait gives a late navigation time to happen before checking that no up button,
        // and so no screen above home, is present.
        d.perform("wait 1500");
        assertFalse(d.dump().contains("tool_bar_up_button"));
    }

    @Test
    public void aLinkToAnArtistNotThereOpensOnlyTheHomeScreen() {
        d = Device.start("leafmusic://artist?objectId=notAnArtist");
        await(HOME, false);
        d.perform("wait 1500");
        assertFalse(d.dump().contains("tool_bar_up_button"));
    }
}

/*
 * Checks the player notification. Each test starts a song with play, then reads the notification
 * as text through Device's "notifications" action and presses its buttons with "notification
 * <id>". waitFor polls that text, waitForScreen polls the screen dump, and until polls a condition
 * on the top activity's MediaPlayersContext. All three wait in 200 ms steps and fail when time
 * runs out. The notification's icon and the player's real state are checked separately, because
 * the icon can change before the player does.
 */
package fm.leaf.android.music.player.notification;

import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.player.MediaPlayersContext;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The player notification through the device stand-in: what it shows while a song plays, its
 * buttons, the lock screen, a tap on it and its end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerNotificationTest {

    private static final String SONG = "#notification_title \"Sorry Not Sorry\"";
    private static final String ARTIST = "#notification_credits \"Demi Lovato\"";
    /**
     * PAUSE and PLAY share the text "Play" and differ only in the bracketed part. Matching the
     * whole string therefore tells which icon the play button shows.
     */
    private static final String PAUSE = "#notification_btn_play \"Play\" [notification_pause]";
    private static final String PLAY = "#notification_btn_play \"Play\" [notification_play]";
    /**
     * These are the playback buttons, which must be absent on the lock screen while the close
     * button stays.
     */
    private static final String[] NAVIGATION = {"#notification_btn_previous", "#notification_btn_play", "#notification_btn_next"};

    private Device d;

    @Test
    public void aPlayingSongShowsAndATapOpensTheApp() {
        play();
        String shown = d.perform("notifications");
        assertTrue(shown, shown.contains(SONG) && shown.contains(ARTIST) && shown.contains(PAUSE));
        assertTrue(shown, shown.contains("#notification_btn_previous") && shown.contains("#notification_btn_next")
                && shown.contains("#notification_btn_close"));

        d.perform("home");
        // After going home, a tap on the notification must deliver a new intent to MainActivity
        // and bring it back to resumed.
        assertTrue(d.perform("notification").contains("NEW INTENT " + MainActivity.class.getName()));
        assertEquals(MainActivity.class, d.top().getClass());
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(d.top()));
    }

    @Test
    public void theButtonsPauseAndPlayMoveInTheQueueAndClose() {
        play();
        d.perform("notification notification_btn_play");
        waitFor(PLAY);
        // The icon changes first, so until also checks that the player itself reached paused.
        until(() -> player().isYoutubePlayerPaused());
        d.perform("notification notification_btn_play");
        waitFor(PAUSE);
        until(() -> player().isYoutubePlayerPlaying());

        d.perform("notification notification_btn_next");
        waitFor("#notification_title \"Cool for the Summer\"");
        d.perform("notification notification_btn_previous");
        waitFor(SONG);

        d.perform("notification notification_btn_close");
        // "no notification" is what the listing shows when nothing is posted.
        waitFor("no notification");
        // closing removes only the notification
        assertTrue(player().isYoutubePlayerPlaying());
    }

    @Test
    public void theLockScreenShowsItWithoutButtons() {
        play();
        d.perform("lock");
        String locked = waitFor(SONG);
        for (String button : NAVIGATION) {
            assertFalse(locked, locked.contains(button));
        }
        assertTrue(locked, locked.contains("#notification_btn_close"));

        d.perform("unlock");
        String unlocked = waitFor(PAUSE);
        assertTrue(unlocked, unlocked.contains(SONG) && unlocked.contains("#notification_btn_next"));
    }

    @Test
    public void withoutASongTheScreenShowsNoNotification() {
        d = Device.start(null);
        waitForScreen("Demi Lovato");
        d.perform("lock");
        d.perform("unlock");
        d.perform("wait 500");
        // With no song started, locking and unlocking must not post a notification.
        assertTrue(d.perform("notifications").contains("no notification"));
    }

    @Test
    public void itEndsWithTheActivityButNotWithTheQueueAboveIt() {
        play();
        d.perform("tap asset_title");
        waitForScreen("open_queue_container");
        d.perform("tap open_queue_container");
        waitForScreen("queue_recycler_view");
        d.perform("back");
        waitForScreen("open_queue_container");
        d.perform("wait 500");
        // Coming back from the queue screen must leave the notification posted.
        assertTrue(d.perform("notifications").contains(SONG));

        // back to the home screen, then out of the app
        for (int i = 0; i < 5 && d.top() != null; i++) {
            d.perform("back");
        }
        waitForScreen("no window");
        assertTrue(d.perform("notifications").contains("no notification"));
    }

    /** Starts the app and plays "Sorry Not Sorry" from Demi Lovato's page, whose top songs it queues. */
    private void play() {
        d = Device.start(null);
        waitForScreen("Demi Lovato");
        // The fourth equalizerView opens the artist page whose top songs are queued.
        d.perform("tap equalizerView[4]");
        waitForScreen("Cool for the Summer");
        d.perform("tap Sorry Not Sorry");
        waitFor(PAUSE);
        // the notification shows pause while the song still buffers, when play/pause does nothing
        until(() -> player().isYoutubePlayerPlaying());
    }

    /**
     * Requires the top activity to be a BaseActivity.
     */
    private MediaPlayersContext player() {
        return ((BaseActivity) d.top()).getMediaPlayersContext();
    }

    private String waitFor(String text) {
        for (int i = 0; i < 75; i++) {
            String shown = d.perform("notifications");
            if (shown.contains(text)) {
                return shown;
            }
            d.perform("wait 200");
        }
        fail("no notification shows " + text + ":\n" + d.perform("notifications"));
        return null;
    }

    /**
     * Checks up to 25 times, with 200 ms waits of about 5 s in total, then asserts once more so
     * that a timeout fails.
     */
    private void until(BooleanSupplier condition) {
        for (int i = 0; i < 25 && !condition.getAsBoolean(); i++) {
            d.perform("wait 200");
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Waits up to 75 rounds of 200 ms, about 15 s, for the text in the screen dump.
     */
    private void waitForScreen(String text) {
        for (int i = 0; i < 75 && !d.dump().contains(text); i++) {
            d.perform("wait 200");
        }
        assertTrue(d.dump(), d.dump().contains(text));
    }
}

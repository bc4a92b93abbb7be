/*
 * Drives the whole app through Device with text actions such as "tap", "drag", "wait", "network"
 * and "back", then checks Device's screen dump, the player's mirrored mode and QueueManager's
 * state. Each test first calls playPuzzle, which starts a fresh Device and a song. act appends the
 * output of every action to out, so later assertions can search and count the player calls logged
 * there, such as loadVideoById. waitFor and the colour helpers let assertions wait for text and
 * compare resource colours as ints.
 */
package fm.leaf.android.music.player;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerServiceEvents;
import fm.leaf.android.music.player.youtube.YoutubePlayerMirroredInfo;
import fm.leaf.android.music.queue.QueueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The player jobs through the device stand-in, from Puzzle's Top list (Unlock, Missing Piece)
 * on the seed; the stand-in plays the player page's part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerTest {

    /**
     * These are prefixes of the load call the player logs for each song. Counting them in out
     * gives how many times a song was loaded, and appending the quality argument, as in UNLOCK +
     * ",'large')", matches a load with that quality.
     */
    private static final String UNLOCK = "loadVideoById('pZ1uNl0ckQw'";
    private static final String MISSING_PIECE = "loadVideoById('pZ2m1sS1nGx'";

    /**
     * playPuzzle sets this at the start of each test, and every helper reads it, so no helper may
     * run before playPuzzle.
     */
    private Device d;
    /**
     * JUnit builds a new instance for each test, so this starts empty. Within a test it is never
     * cleared, so counts include every load since the app started.
     */
    private final StringBuilder out = new StringBuilder();

    @Test
    public void playShowsTheSongAndItsTimesAndFollowsTheControls() {
        // A length of 200 seconds makes the total time show as "3:20", because 3 * 60 + 20 = 200.
        playPuzzle(200);
        String screen = d.dump();
        // Passing the dump as the message shows the whole screen if the assertion fails.
        assertTrue(screen, screen.contains("#asset_credits \"Puzzle\"") && out.toString().contains(UNLOCK));
        act("tap small_container");
        waitFor("#total_time_text_view \"3:20\"");
        waitFor("#current_time_text_view \"0:02\"");
        assertEquals(MediaPlayerConstants.MODE_NORMAL, info().getMode());

        act("tap play_pause_button");
        // Keeps the dump taken while paused. The regex cuts out only the current-time token from
        // each dump, so equal tokens after the 1.5 s wait mean the time did not advance while
        // paused.
        screen = waitFor("#play_pause_button \"▶\"");
        act("wait 1500");
        assertEquals(screen.replaceAll("(?s).*(#current_time_text_view \"[^\"]*\").*", "$1"),
                d.dump().replaceAll("(?s).*(#current_time_text_view \"[^\"]*\").*", "$1"));
        act("tap play_pause_button");
        waitFor("#play_pause_button \"❚❚\"");

        // seeking to the end ends the song, and the next one plays
        act("drag progress_bar_big total_time_text_view");
        // The seek to the end must make the player report state 0, logged as "PAGE onStateChanged
        // 0", and then load the second song.
        waitFor("#title \"Missing Piece\"");
        assertTrue(out.toString().contains("PAGE onStateChanged 0") && out.toString().contains(MISSING_PIECE));
        act("tap previous_button");
        waitFor("#title \"Unlock\"");
        act("tap next_button");
        waitFor("#title \"Missing Piece\"");
    }

    @Test
    public void aSongsEndPlaysTheNextAndTheLastEndStops() {
        // With 3-second videos both songs of the queue end within the 4 s wait.
        playPuzzle(3);
        waitFor("#asset_title \"Missing Piece\"");
        act("wait 4000");
        // One load of the last song means its end neither reloaded it nor wrapped to the start,
        // and it stays the current asset.
        assertEquals(1, count(out.toString(), MISSING_PIECE));
        assertEquals("Missing Piece", QueueManager.getCurrentMediaAsset().getTitle());
    }

    @Test
    public void thePanelAndThePlayerModesKeepInStep() {
        playPuzzle(200);
        // playPuzzle ends on Explore with the panel collapsed, so the mirrored mode starts
        // minimized.
        assertEquals(MediaPlayerConstants.MODE_MINIMIZED, info().getMode());
        act("tap small_container");
        waitFor("#big_container");
        assertEquals(MediaPlayerConstants.MODE_NORMAL, info().getMode());
        act("tap maximize_player_button");
        assertEquals(MediaPlayerConstants.MODE_MAXIMIZED, info().getMode());
        // the full-screen player's own minimize button collapses the panel too
        act("tap minimize_player_button");
        waitFor("#small_container");
        assertEquals(MediaPlayerConstants.MODE_MINIMIZED, info().getMode());

        // and it does so once: back from the queue the panel stays as it was left
        act("tap small_container");
        act("tap open_queue_container");
        waitFor("#queue_recycler_view");
        act("back");
        // The wait lets any pending panel change settle before the dump is checked.
        act("wait 1200");
        String screen = d.dump();
        assertTrue(screen, screen.contains("#big_container") && !screen.contains("#small_container"));
        assertEquals(MediaPlayerConstants.MODE_NORMAL, info().getMode());
        act("tap minimize_player_button");
        waitFor("#small_container");
        assertEquals(MediaPlayerConstants.MODE_MINIMIZED, info().getMode());
    }

    @Test
    public void shuffleAndRepeatKeepInStepFromThePanelAndFromThePlayer() {
        playPuzzle(200);
        act("tap small_container");
        act("tap shuffle_button");
        assertTrue(QueueManager.isShuffleOn());
        assertEquals("Unlock", QueueManager.getCurrentMediaAsset().getTitle());
        // playerView reads the button from the player's overlay window, not from the activity, so
        // this checks that the overlay shows shuffle on.
        assertEquals(pink(), playerView(R.id.shuffle_button).getCurrentTextColor());

        act("tap maximize_player_button");
        // in full screen the player's own buttons are on top
        act("tap repeat_button");
        assertTrue(QueueManager.isRepeatAllOn());
        // a second tap within half a second counts as the same one
        act("wait 300");
        act("tap repeat_button");
        assertTrue(QueueManager.isRepeatOneOn() && !QueueManager.isRepeatAllOn());
        act("tap shuffle_button");
        assertFalse(QueueManager.isShuffleOn());
        act("tap exit_full_screen_button");
        // After leaving full screen, the activity's own buttons must reflect the choices made in
        // the player: "↻1" in pink for repeat one, and gray for shuffle off.
        TextView repeat = (TextView) d.top().findViewById(R.id.repeat_button);
        assertEquals("↻1", repeat.getText().toString());
        assertEquals(pink(), repeat.getCurrentTextColor());
        assertEquals(gray(), ((TextView) d.top().findViewById(R.id.shuffle_button)).getCurrentTextColor());

        // repeat one plays the same song again at its end
        act("drag progress_bar_big total_time_text_view");
        act("wait 1500");
        // Two loads means the first load plus one reload when repeat one restarted the song at its
        // end.
        assertEquals(2, count(out.toString(), UNLOCK));
    }

    @Test
    public void theQueueScreenMarksPlaysReordersAndRemoves() {
        playPuzzle(200);
        act("tap small_container");
        act("tap open_queue_container");
        waitFor("#queue_recycler_view");
        assertTrue(d.top() instanceof QueueActivity);
        // Only the playing row, Unlock at position 0, is drawn in the brand colour, and the others
        // are black.
        assertEquals(brand(), rowTitle(0).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(d.top(), R.color.black), rowTitle(1).getCurrentTextColor());

        // Moves Missing Piece above Unlock. The current song stays Unlock, and its highlight
        // follows it to row position 1.
        act("drag title[2] title[1]");
        assertEquals("Missing Piece", QueueManager.getCurrentQueue().get(0).getTitle());
        assertEquals("Unlock", QueueManager.getCurrentMediaAsset().getTitle());
        assertEquals(brand(), rowTitle(1).getCurrentTextColor());

        // The first row is now Missing Piece, so tapping it loads and plays that song.
        act("tap title[1]");
        assertTrue(out.toString().contains(MISSING_PIECE));
        assertEquals("Missing Piece", QueueManager.getCurrentMediaAsset().getTitle());

        // the playing row stays; another one goes
        act("swipe title[1]");
        act("swipe title[2]");
        act("wait 500");
        List<MediaAsset> queue = QueueManager.getCurrentQueue();
        // Only the playing row survives the two swipes.
        assertEquals(1, queue.size());
        assertEquals("Missing Piece", queue.get(0).getTitle());
        String screen = d.dump();
        assertTrue(screen, screen.contains("#title \"Missing Piece\"") && !screen.contains("\"Unlock\""));
    }

    @Test
    public void aRelatedVideoPlaysAndItsMoreButtonOpensTheMediaSheet() {
        playPuzzle(200);
        act("tap small_container");
        act("tap Related");
        waitFor("#title \"American Idiot\"");
        act("tap American Idiot");
        waitFor("#title \"American Idiot\"");
        // The related video must load by its own id.
        assertTrue(out.toString().contains("loadVideoById('Ee_uujKuJMI'"));
        act("tap Related");
        // The more button of a related row opens the media bottom sheet, recognised by its share
        // item.
        act("tap moreButton[1]");
        waitFor("#media_asset_bottom_sheet_share");
    }

    @Test
    public void theQualityChoiceIsStoredAndLoadedAndAutoFollowsTheNetwork() {
        playPuzzle(200);
        act("tap small_container");
        act("tap quality_button");
        String screen = waitFor("#quality_hd_radio_button");
        // Auto is the choice checked on first opening.
        assertTrue(screen, screen.contains("#quality_auto_radio_button \"Auto\" checked"));
        act("tap quality_hd_radio_button");
        // Choosing HD reloads the current song with 'large'.
        assertTrue(out.toString().contains(UNLOCK + ",'large')"));
        act("wait 500");
        act("tap quality_button");
        // Reopening the dialog shows HD checked, so the choice was stored and read back.
        assertTrue(waitFor("#quality_hd_radio_button").contains("\"HD\" checked"));
        act("tap quality_auto_radio_button");
        assertTrue(out.toString().contains(UNLOCK + ",'default')"));

        // while auto, mobile data lowers the quality the next song loads with
        act("network mobile");
        act("tap next_button");
        // Under auto, mobile data loads the next song with 'small'.
        assertTrue(out.toString().contains(MISSING_PIECE + ",'small')"));
        act("network wifi");
        act("tap previous_button");
        // Three loads with 'default' are counted: the first load, the reload on picking auto, and
        // the return to Unlock on wifi.
        assertEquals(3, count(out.toString(), UNLOCK + ",'default')"));
    }

    @Test
    public void withoutNetworkTheControlsSaySoAndChangeNothing() {
        playPuzzle(200);
        act("tap small_container");
        act("network off");
        // Every control is tapped while offline, and none of them may change playback or the
        // queue.
        for (String control : new String[] {"next_button", "previous_button", "shuffle_button", "repeat_button", "play_pause_button"}) {
            act("tap " + control);
        }
        assertTrue(d.dump().contains("toast \"No internet connection\""));
        assertEquals("Unlock", QueueManager.getCurrentMediaAsset().getTitle());
        assertFalse(QueueManager.isShuffleOn() || QueueManager.isRepeatAllOn());
        assertEquals(1, count(out.toString(), UNLOCK));
        // No state 2, which PlayerMessagesTest shows becoming a pause event, means play/pause did
        // not pause.
        assertFalse(out.toString().contains("PAGE onStateChanged 2"));
    }

    @Test
    public void aSongAskedForWhileUnboundPlaysOnceBound() {
        playPuzzle(200);
        // the player goes away, as when the system unbinds it, and a song is asked for
        BaseActivity main = (BaseActivity) d.top();
        // Unbinds the players and posts the unbound status before asking for the second song, so
        // the request arrives with no bound player.
        main.getMediaPlayersContext().unbindPlayers();
        main.onEvent(new PlayerServiceEvents.ServiceBoundStatus(false));
        main.startPlaying(QueueManager.getCurrentQueue().get(1));
        // The wait gives the player time to bind again, and the song asked for while unbound must
        // then load.
        act("wait 1500");
        assertTrue(out.toString().contains(MISSING_PIECE));
        waitFor("#asset_title \"Missing Piece\"");
    }

    /** Starts the app, opens Puzzle from Explore and plays its Top list from Unlock. */
    private void playPuzzle(int seconds) {
        d = Device.start(null);
        d.setVideoLength(seconds);
        waitFor("#section_title");
        // The first equalizerView on Explore opens Puzzle.
        act("tap equalizerView[1]");
        waitFor("#title \"Unlock\"");
        act("tap Unlock");
        waitFor("#asset_title \"Unlock\"");
        // back to Explore, so that only the panel shows song rows
        act("back");
        waitFor("#section_title");
    }

    private void act(String action) {
        out.append(d.perform(action));
    }

    /**
     * Polls the dump up to 75 times with 200 ms waits, about 15 s, and returns the first dump that
     * holds the text. The waits go through act, so their output also joins out. fail throws, so
     * the return null after it only satisfies the compiler.
     */
    private String waitFor(String text) {
        for (int i = 0; i < 75; i++) {
            String screen = d.dump();
            if (screen.contains(text)) {
                return screen;
            }
            act("wait 200");
        }
        fail("no " + text + " in\n" + d.dump());
        return null;
    }

    /**
     * Requires the top activity to be a BaseActivity, and returns the YoutubePlayer's mirrored
     * info, whose mode the tests compare with MediaPlayerConstants.
     */
    private YoutubePlayerMirroredInfo info() {
        return ((BaseActivity) d.top()).getMediaPlayersContext().getYoutubePlayer().getInfo();
    }

    /** A view of the player's own window, an overlay. */
    private TextView playerView(int id) {
        // The player draws in its own window with a system window type, at or above
        // FIRST_SYSTEM_WINDOW. Activity windows have lower application types and are skipped, and
        // the first system window holding the id is used.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (((WindowManager.LayoutParams) root.getLayoutParams()).type >= WindowManager.LayoutParams.FIRST_SYSTEM_WINDOW
                    && root.findViewById(id) != null) {
                return (TextView) root.findViewById(id);
            }
        }
        throw new AssertionError("no player window");
    }

    /**
     * The position is a RecyclerView child index, so only rows that are currently laid out can be
     * reached.
     */
    private TextView rowTitle(int position) {
        RecyclerView list = (RecyclerView) d.top().findViewById(R.id.queue_recycler_view);
        return (TextView) list.getChildAt(position).findViewById(R.id.title);
    }

    /**
     * A split with limit -1 keeps trailing empty pieces, so the piece count minus one equals the
     * number of occurrences. For example, "aXbX" split on "X" gives ["a","b",""], which counts 2.
     * Pattern.quote makes the quotes and parentheses in the load prefixes match literally.
     */
    private static int count(String text, String part) {
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    private static int pink() {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.nleafPink);
    }

    private static int gray() {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.gray300);
    }

    private static int brand() {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), R.color.brand_main);
    }
}

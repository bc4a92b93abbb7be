/*
 * Exercises the Search tab end to end: trending links opened in its web view, the artist search
 * and the paged track search. Every action goes through perform, which appends what the device
 * prints to printed. waitFor polls the screen dump, while waitForPlayed polls printed for a
 * loadVideoById call with the streaming id. rows counts adapter items, so scrolled-away rows still
 * count, and scrollUntilRows waits for a page load to reach an exact count.
 */
package fm.leaf.android.music.search;

import android.support.v7.widget.RecyclerView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.model.MediaAsset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Search tab on the seed data: trending links, the iTunes artist search and the paged track
 * search (the stub server gives pages of 10; "e" matches 21 songs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
// drawn as the device draws the started app, so that a screen it does not turn fails here too
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * Base of the trending links the tests send to the device with the link action; the path and
     * query name the artist or the song.
     */
    private static final String TRENDING = "http://127.0.0.1:1337/trending/";

    private Device device;
    /** What the device printed while waiting: the player page's calls among it. */
    private final StringBuilder printed = new StringBuilder();

    @Test
    public void trendingLinksOpenTheArtistAndPlayTheSong() {
        openSearchTab();
        perform("link " + TRENDING + "artist?objectId=sZs2sqMMRp");
        waitFor("#tool_bar_title \"Puzzle\"");
        assertTrue(device.dump().contains("\"Top\""));

        perform("back");
        waitFor("#web_view");
        // a song Parse does not know plays nothing
        perform("link " + TRENDING + "song?streamingId=unknownId00");
        perform("link " + TRENDING + "song?streamingId=-MsvER1dpjM");
        waitForPlayed("-MsvER1dpjM");
        // The unknown id must never reach the player; it is checked after the known song has
        // played, so the wait has given it time.
        assertFalse(printed.toString().contains("loadVideoById('unknownId00'"));
    }

    @Test
    public void artistSearchOpensCuratedAndITunesOnlyArtists() {
        searchArtists("pink");
        String dump = waitFor("\"Pink Floyd\"");
        // Pink is listed alongside Pink Floyd, and the track-search row repeats the query in
        // quotes.
        assertTrue(dump, dump.contains("#title \"Pink\"") && dump.contains("Search track results for \"pink\""));

        // not in Parse: its page has no Top tab, and its Store tab sells its iTunes songs
        perform("tap Pink");
        dump = waitFor("#tool_bar_title \"Pink\"");
        assertTrue(dump.contains("\"All\"") && !dump.contains("\"Top\""));
        perform("tap Store");
        dump = waitFor("#title \"So What\"");
        // The price text is matched exactly, including the space after the dollar sign.
        assertTrue(dump, dump.contains("#price \"$ 0.99\""));

        perform("back");
        perform("tap Pink Floyd");
        dump = waitFor("#tool_bar_title \"Pink Floyd\"");
        assertTrue(dump.contains("\"Top\""));
    }

    @Test
    public void trackSearchPagesPlaysAndOpensTheMediaSheet() {
        openTrackResults("e");
        // The first page holds 10 rows, the stub server's page size.
        assertEquals(10, rows());

        perform("tap moreButton[2]");
        waitFor("#media_asset_bottom_sheet_add_to_playlist");
        perform("tap media_asset_bottom_sheet_share");
        // moreButton[2] is the second row's menu, and sharing must send a link ending in that
        // song's streaming id.
        assertTrue(device.printedIntents().toString(), device.printedIntents().toString().contains("/play/Soa3gO7tL-c"));

        // Scrolling to the end loads the second page, for 20 rows in all.
        scrollUntilRows(20);
        perform("tap Prince Royce - Darte un Beso");
        waitForPlayed("bdOXnTbyk0g");
        // The queue holds all 20 loaded results, and the tapped song sits at index 5 in list
        // order.
        List<MediaAsset> queue = QueueManager.getCurrentQueue();
        assertEquals(20, queue.size());
        assertEquals("bdOXnTbyk0g", queue.get(5).getStreamingId());
    }

    @Test
    public void noPageIsAskedForAfterTheLast() {
        openTrackResults("e");
        scrollUntilRows(20);
        // The third page for "e" holds a single song, which brings the total to all 21 matches.
        scrollUntilRows(21);
        // the next scroll used to ask for page 1 again
        perform("scroll recycler_view");
        // After one more scroll past the last page, 2 s are allowed for any further load; a count
        // still at 21 shows that none came.
        perform("wait 2000");
        assertEquals(21, rows());
    }

    @Test
    public void theBlankFillerRowStaysOutOfThePlayQueue() {
        openTrackResults("e");
        scrollUntilRows(20);
        scrollUntilRows(21);
        perform("scroll recycler_view");
        // the first song opens the player panel, and the list gets a filler row below its end
        perform("tap Pink Floyd - Wish You Were Here");
        waitForPlayed("IXdNnw99-Ic");
        // Waits up to 5 s for the count to move off 21; the filler row makes it 22.
        long end = System.currentTimeMillis() + 5000;
        while (rows() == 21 && System.currentTimeMillis() < end) {
            perform("wait 200");
        }
        assertEquals(22, rows());

        perform("tap Puzzle - Unlock");
        List<MediaAsset> queue = QueueManager.getCurrentQueue();
        // The queue has 21 entries, not 22, and the last song is at index 20, so the filler row
        // was not queued.
        assertEquals(21, queue.size());
        assertEquals("Pink Floyd - Wish You Were Here", queue.get(20).getTitle());
    }

    @Test
    public void noResultsAndAnEmptyQuery() {
        searchArtists("zzqx");
        String dump = waitFor("#title \"Artists\"");
        assertTrue(dump, dump.contains("Search track results for \"zzqx\""));
        // For a query no artist matches, the results list has a single item.
        assertEquals(1, rows(R.id.search_results_recycler_view));

        // an empty query hides the rows
        perform("type search_src_text ");
        dump = device.dump();
        assertFalse(dump, dump.contains("#search_track_container") || dump.contains("\"Artists\""));

        perform("type search_src_text zzqx");
        waitFor("#title \"Artists\"");
        perform("tap search_track_container");
        waitFor("Showing track results for \"zzqx\"");
        perform("wait 1500");
        // After 1.5 s the track list is empty and no retry button shows, so an empty result does
        // not count as a failure.
        assertEquals(0, rows());
        assertFalse(device.dump().contains("#retry_button"));
    }

    private void perform(String action) {
        // Keeps the device's output for every action so that waitForPlayed can search it later;
        // printed is never cleared within a test.
        printed.append(device.perform(action));
    }

    private void openSearchTab() {
        // Starts the app from the launcher; the Search tab is the second tab.
        device = Device.start(null);
        waitFor("#tab_description");
        perform("tap tab_description[2]");
        waitFor("#search_music_button");
    }

    private void searchArtists(String query) {
        openSearchTab();
        perform("tap search_music_button");
        waitFor("#search_src_text");
        perform("type search_src_text " + query);
    }

    private void openTrackResults(String query) {
        searchArtists(query);
        waitFor("#title \"Artists\"");
        perform("tap search_track_container");
        waitFor("#moreButton");
    }

    private void scrollUntilRows(int count) {
        perform("scroll recycler_view");
        long end = System.currentTimeMillis() + 15000;
        // Polls every 200 ms for up to 15 s, then asserts the exact count, so a page loaded too
        // early fails as well.
        while (rows() < count && System.currentTimeMillis() < end) {
            perform("wait 200");
        }
        assertEquals(count, rows());
    }

    /** The rows of the track list, the ones scrolled away included. */
    private int rows() {
        return rows(R.id.recycler_view);
    }

    private int rows(int listId) {
        // The cast requires listId to name a RecyclerView in the top activity.
        return ((RecyclerView) device.top().findViewById(listId)).getAdapter().getItemCount();
    }

    private void waitForPlayed(String streamingId) {
        // Matches the start of a player call in printed, e.g. loadVideoById('IXdNnw99-Ic' for the
        // Pink Floyd song.
        waitUntil("loadVideoById('" + streamingId + "'", true);
    }

    private String waitFor(String text) {
        return waitUntil(text, false);
    }

    private String waitUntil(String text, boolean inPrinted) {
        long end = System.currentTimeMillis() + 15000;
        String dump = device.dump();
        // With inPrinted the loop tests printed, which perform grows on each pass; otherwise it
        // tests the fresh dump taken after each wait.
        while (!(inPrinted ? printed.toString() : dump).contains(text) && System.currentTimeMillis() < end) {
            perform("wait 200");
            dump = device.dump();
        }
        assertTrue("no " + text + " in\n" + (inPrinted ? printed : dump), (inPrinted ? printed.toString() : dump).contains(text));
        // Returns the last screen dump even when the match was found in printed.
        return dump;
    }
}

/*
 * Drives the artist page with Device taps, deep links and event bus posts, then checks the screen
 * dump, the play queue, the recorded intents and rows on the local Parse server through its REST
 * API. Tests that need their own data create it with create, signUpHere and follows. Each of these
 * pushes the row's REST path onto rows, and deleteOwnRows deletes them after the test. The random
 * tag keeps names, emails and streaming ids apart between tests and runs. Most waits are polls of
 * the dump or the queue that give up after a fixed count.
 */
package fm.leaf.android.music.artist;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.QueueManager;
import fm.leaf.android.music.artist.top.ArtistTopMediaAssetsFragment;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.user.Library;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.user.addto.AddToPlaylistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The artist page (tabs, songs, sheets, share) and following an artist, through the device
 * stand-in on the seed; rows a test makes itself (users, artists, songs) it deletes again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class ArtistTest {

    /**
     * Captures each objectId in a JSON answer. \w+ matches only letters, digits and underscores.
     */
    private static final Pattern ID = Pattern.compile("\"objectId\":\"(\\w+)\"");

    /**
     * "t" plus the first eight characters of a random UUID, such as "t1a2b3c4d". It prefixes
     * artist names, song ids and emails so they never meet seed rows or another run's leftovers.
     */
    private final String tag = "t" + UUID.randomUUID().toString().substring(0, 8);
    /**
     * REST paths of rows this test made, deleted in list order after it. create, follows and the
     * saved-artist step insert at the front, and signUpHere appends. A user is therefore deleted
     * after the rows pointing to it, and songs created after their artist go before it.
     */
    private final List<String> rows = new ArrayList<>();
    private Device d;

    /**
     * Deletes in list order. A DELETE whose answer is not a success throws from getInputStream and
     * leaves the rest of the list undeleted.
     */
    @After
    public void deleteOwnRows() throws IOException {
        for (String row : rows) {
            parse("DELETE", row, null);
        }
    }

    @Test
    public void artistPageShowsItsTabsPlaysAndSharesTheArtist() {
        openPuzzle();
        String screen = waitFor("#credits \"Puzzle\"");
        assertTrue(screen, screen.contains("#tool_bar_title \"Puzzle\"") && screen.contains("#title \"Missing Piece\""));
        // A controller on the cover shows that an image was set on the header picture.
        assertNotNull(((SimpleDraweeView) d.top().findViewById(R.id.cover)).getController());
        d.perform("tap Missing Piece");
        waitUntilPlaying("Missing Piece");
        // Tapping a Top row queues that tab's songs. The seed artist's Top tab yields two.
        assertEquals(2, QueueManager.getCurrentQueue().size());

        // Sharing fires its intent within the tap, so printedIntents is read with no wait.
        d.perform("tap artist_options_menu_share");
        assertTrue(last(d.printedIntents()).contains("'Puzzle'"));

        d.perform("tap All");
        waitFor("#title \"Puzzle - Unlock\"");
        d.perform("tap Store");
        waitFor("#price \"Album only\"");
        d.perform("tap Puzzle (Acoustic)");
        // The Store row opens a VIEW intent for a web search whose keywords are the artist and the
        // title, lowercased and form-encoded. "Puzzle" and "Puzzle (Acoustic)" give
        // "puzzle+puzzle+(acoustic)".
        assertTrue(last(d.printedIntents()), last(d.printedIntents()).startsWith("INTENT android.intent.action.VIEW "
                + "http://www.amazon.com/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=puzzle+puzzle+(acoustic)"));

        // following asks a signed-out user for an account
        d.perform("tap following_button");
        waitFor("sign_in_facebook_button");
    }

    @Test
    public void songSheetsOfTheArtistListsShareAndAddTheirOwnRow() {
        openPuzzle();
        waitFor("#title \"Missing Piece\"");
        d.perform("tap moreButton[2]");
        d.perform("tap media_asset_bottom_sheet_share");
        // Exactly one intent shows that the sheet's share fired once, and the next assertion shows
        // the sheet closed after it.
        assertEquals(1, d.printedIntents().size());
        assertTrue(last(d.printedIntents()), last(d.printedIntents()).contains("'Missing Piece'"));
        assertFalse(d.dump().contains("media_asset_bottom_sheet"));

        d.perform("tap All");
        waitFor("#title \"Puzzle - Unlock\"");
        d.perform("tap moreButton[2]");
        d.perform("tap media_asset_bottom_sheet_share");
        // The All tab's sheet adds its own intent, making two, with the All row's title.
        assertEquals(2, d.printedIntents().size());
        assertTrue(last(d.printedIntents()), last(d.printedIntents()).contains("'Puzzle - Unlock'"));

        // signed out, adding to a playlist asks for an account first
        d.perform("tap moreButton[1]");
        d.perform("tap media_asset_bottom_sheet_add_to_playlist");
        waitFor("sign_in_facebook_button");
    }

    @Test
    public void topTabAddsOneFillerRowThatIsNotQueuedAndAllPages() throws IOException {
        // Creates a curated artist and twelve songs under its name, each recorded in rows. For i =
        // 3 the format gives title "Song 03", streamingId tag + "03" and duration "3:13".
        String artist = create("Artist", "{\"name\":\"" + tag + " Band\",\"curated\":true}");
        for (int i = 1; i <= 12; i++) {
            create("Song", String.format("{\"title\":\"Song %02d\",\"artistName\":\"%s Band\",\"streamingId\":\"%s%02d\","
                    + "\"streamingSource\":\"YT\",\"duration\":\"3:%02d\"}", i, tag, tag, i, i + 10));
        }
        d = Device.start(null);
        waitFor("tab_description");
        // Opens the new artist's page through the event bus, since no screen lists it.
        LeafApplication.getEventBus().post(new GeneralEvents.ArtistClickedEvent(artist, tag + " Band", "Explore"));
        waitFor("#title \"Song 01\"");
        RecyclerView top = topList();
        assertEquals(12, top.getAdapter().getItemCount());
        // the player panel shows (and shows again): the list ends with one blank row
        LeafApplication.getEventBus().post(new GeneralEvents.SlidingUpLayoutDisplayed());
        LeafApplication.getEventBus().post(new GeneralEvents.SlidingUpLayoutDisplayed());
        d.perform("wait 300");
        assertEquals(13, top.getAdapter().getItemCount());
        // a flick up: the header goes, then the list scrolls to its end
        d.perform("scroll scrollable_layout");
        // The first scroll collapses the header and the second scrolls the list, so the last song
        // comes into view.
        d.perform("scroll recycler_view");
        d.perform("tap Song 12");
        waitUntilPlaying("Song 12");
        // Twelve queued songs, not thirteen, show that the filler row is kept out of the queue.
        assertEquals(12, QueueManager.getCurrentQueue().size());

        // All: a video search by the artist's name, its next page as the list scrolls
        d.perform("tap All");
        waitFor("#title \"" + tag + " Band - Song 01\"");
        // Scrolls up to 30 times with a 500 ms wait each, until the next page of the video search
        // brings in "Song 12".
        for (int i = 0; i < 30 && !d.dump().contains(tag + " Band - Song 12"); i++) {
            d.perform("scroll recycler_view");
            d.perform("wait 500");
        }
        assertTrue(d.dump().contains("#title \"" + tag + " Band - Song 12\""));
    }

    @Test
    public void followAndUnfollowSignedInAndMyArtistsFollows() throws IOException {
        String user = signUp();
        // signUp leaves the app on Settings, and tab_description[1] returns to the tab where
        // openPuzzle finds the artist picture.
        d.perform("tap tab_description[1]");
        openPuzzle();
        waitFor("#following_button_icon \"+\"");
        d.perform("tap following_button");
        String screen = waitFor("#following_button_icon \"✓\"");
        assertTrue(screen, screen.contains("toast \"You follow this artist now\""));
        // Checks the server's UserArtist row as well as the button icon.
        assertTrue(follows(user, "sZs2sqMMRp"));
        d.perform("back");
        // Tab 4 lists the artists the user follows.
        d.perform("tap tab_description[4]");
        waitFor("\"Puzzle\"");

        d.perform("tap tab_description[1]");
        d.perform("tap equalizerView[1]");
        waitFor("#following_button_icon \"✓\"");
        d.perform("tap following_button");
        screen = waitFor("#following_button_icon \"+\"");
        assertTrue(screen, screen.contains("toast \"You no longer follow this artist\""));
        assertFalse(follows(user, "sZs2sqMMRp"));
        d.perform("back");
        d.perform("tap tab_description[4]");
        // The list updates after the unfollow reply, so this polls up to 50 × 200 ms for "Puzzle"
        // to leave it.
        for (int i = 0; i < 50 && d.dump().contains("\"Puzzle\""); i++) {
            d.perform("wait 200");
        }
        assertFalse(d.dump().contains("\"Puzzle\""));

        // signed in, a Top row's sheet adds that song to a playlist
        d.perform("tap tab_description[1]");
        openPuzzle();
        waitFor("#title \"Missing Piece\"");
        d.perform("tap moreButton[2]");
        d.perform("tap media_asset_bottom_sheet_add_to_playlist");
        // Signed in, the sheet opens AddToPlaylistActivity with the song in its "asset" extra.
        assertTrue(d.top() instanceof AddToPlaylistActivity);
        assertEquals("Missing Piece", ((MediaAsset) d.top().getIntent().getParcelableExtra("asset")).getTitle());

        // the app closes while a follow is on its way: the reply finds the page gone
        d.perform("back");
        waitFor("#following_button_icon \"+\"");
        // Clicks the button directly and finishes the activity before the follow reply arrives.
        // isPerformingAction is then polled to learn when the reply has been handled.
        LeafButton follow = (LeafButton) d.top().findViewById(R.id.following_button);
        follow.performClick();
        d.top().finish();
        for (int i = 0; i < 50 && follow.isPerformingAction(); i++) {
            d.perform("wait 200");
        }
        // The follow is stored on the server even though the page was gone when the reply came.
        assertTrue(follows(user, "sZs2sqMMRp"));
    }

    @Test
    public void anArtistKnownOnlyToITunesIsSavedThenFollowed() throws IOException {
        // 900000000 plus the low 24 bits of the tag's hash. The mask keeps the sum between
        // 900000000 and 916777215, so each tag gets its own numeric id.
        String itunesId = String.valueOf(900000000 + (tag.hashCode() & 0xffffff));
        String user = signUp();
        // as the artist search opens it: no Parse id, not curated
        LeafApplication.getEventBus().post(new GeneralEvents.ArtistClickedEvent(null, tag + " Solo", false, itunesId, "Search"));
        String screen = waitFor("#following_button_icon \"+\"");
        // Without a Parse id the page shows neither a Top tab nor the share item.
        assertFalse(screen, screen.contains("\"Top\"") || screen.contains("artist_options_menu_share"));
        d.perform("tap following_button");
        waitFor("#following_button_icon \"✓\"");
        // Following saved an Artist row found by itunesId, and its objectId is then checked and
        // recorded.
        String saved = parse("GET", "classes/Artist?where=" + encode("{\"itunesId\":\"" + itunesId + "\"}"), null);
        Matcher id = ID.matcher(saved);
        assertTrue(saved, id.find() && saved.contains("\"name\":\"" + tag + " Solo\""));
        // Inserted at the front so it is deleted before the user appended at the end. The
        // UserArtist rows that follows adds go ahead of it.
        rows.add(0, "classes/Artist/" + id.group(1));
        assertTrue(follows(user, id.group(1)));
        // Once saved and followed, the artist gets a share item.
        waitFor("artist_options_menu_share");
    }

    /**
     * Starts a Device only when none exists, so it also works after signUp. It relies on the first
     * artist picture on the home screen being Puzzle.
     */
    private void openPuzzle() {
        if (d == null) {
            d = Device.start(null);
        }
        waitFor("#description \"Puzzle\"");
        d.perform("tap equalizerView[1]");
        waitFor("#tool_bar_title \"Puzzle\"");
    }

    /**
     * Finds the artist fragment in main_layout, then the Top tab among its child fragments, and
     * returns that tab's list. If there is no Top tab it throws an AssertionError, which fails the
     * test.
     */
    private RecyclerView topList() {
        Fragment artist = ((FragmentActivity) d.top()).getSupportFragmentManager().findFragmentById(R.id.main_layout);
        for (Fragment tab : artist.getChildFragmentManager().getFragments()) {
            if (tab instanceof ArtistTopMediaAssetsFragment) {
                return (RecyclerView) tab.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no Top tab");
    }

    /** A new user, signed up from Settings' sign-in row. */
    private String signUp() {
        // Always starts a fresh Device and replaces any earlier one in d.
        d = Device.start(null);
        waitFor("tab_description");
        d.perform("tap tab_description[5]");
        d.perform("tap sign_in_out_button");
        waitFor("sign_in_facebook_button");
        String user = signUpHere();
        waitFor("#sign_in_out_button \"Sign out\"");
        return user;
    }

    /**
     * Fills the sign-up form with the tag as name and email, then polls up to 75 × 200 ms until
     * Parse has a current user and the form is gone.
     */
    private String signUpHere() {
        d.perform("tap sign_up_button");
        waitFor("full_name_edit_text");
        d.perform("type full_name_edit_text Tess " + tag);
        d.perform("type email_edit_text " + tag + "@example.com");
        d.perform("type password_edit_text secret123");
        d.perform("tap sign_up_button");
        for (int i = 0; i < 75 && (ParseUser.getCurrentUser() == null || d.dump().contains("full_name_edit_text")); i++) {
            d.perform("wait 200");
        }
        // If the poll ran out without a user, getCurrentUser returns null and this line throws.
        String user = ParseUser.getCurrentUser().getObjectId();
        // Appended at the end so the user is deleted after rows that point to it.
        rows.add("users/" + user);
        return user;
    }

    /** Whether the server has the user following the artist; those rows go after the test. */
    private boolean follows(String user, String artist) throws IOException {
        // Queries UserArtist by pointers to both user and artist and asks only for the following
        // key. Every id found is added once, at the front of rows, and the result is true when any
        // row has following true.
        String found = parse("GET", "classes/UserArtist?where=" + encode("{\"user\":{\"__type\":\"Pointer\","
                + "\"className\":\"_User\",\"objectId\":\"" + user + "\"},\"artist\":{\"__type\":\"Pointer\","
                + "\"className\":\"Artist\",\"objectId\":\"" + artist + "\"}}") + "&keys=following", null);
        Matcher id = ID.matcher(found);
        while (id.find()) {
            if (!rows.contains("classes/UserArtist/" + id.group(1))) {
                rows.add(0, "classes/UserArtist/" + id.group(1));
            }
        }
        return found.contains("\"following\":true");
    }

    private String create(String className, String json) throws IOException {
        // POSTs the row and fails the test if the answer has no objectId. It records the row at
        // the front of rows and returns the id.
        Matcher id = ID.matcher(parse("POST", "classes/" + className, json));
        assertTrue(id.find());
        rows.add(0, "classes/" + className + "/" + id.group(1));
        return id.group(1);
    }

    /**
     * Percent-encodes JSON for a where parameter, so quotes and braces survive in the query
     * string.
     */
    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }

    /** A call to the stub Parse server with the master key; returns the answer. */
    private static String parse(String method, String path, String json) throws IOException {
        // Sends the application id and master key headers. A body is written as UTF-8 JSON only
        // when json is non-null.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "leaf-app-id");
        c.setRequestProperty("X-Parse-Master-Key", "leaf-local-master-key");
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The \A delimiter makes the whole body one token, and an empty body returns "". A
        // non-success status makes getInputStream throw IOException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }

    /**
     * Fails with "nothing printed" on an empty list rather than an index error.
     */
    private static String last(List<String> lines) {
        assertFalse("nothing printed", lines.isEmpty());
        return lines.get(lines.size() - 1);
    }

    /**
     * Polls the queue's current asset up to 75 times with 200 ms waits, about 15 seconds, and
     * fails when its title never matches.
     */
    private void waitUntilPlaying(String title) {
        for (int i = 0; i < 75; i++) {
            MediaAsset current = QueueManager.getCurrentMediaAsset();
            if (current != null && title.equals(current.getTitle())) {
                return;
            }
            d.perform("wait 200");
        }
        fail("not playing " + title);
    }

    /**
     * Returns the string that Library.waitFor yields once the text appears, which the tests read
     * as the screen.
     */
    private String waitFor(String text) {
        return Library.waitFor(d, text);
    }
}

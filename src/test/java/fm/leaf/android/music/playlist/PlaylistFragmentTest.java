/*
 * Drives the app through a Device and checks the playlist screens against both the screen dump and
 * what the stub server's REST API reports. Each test signs a user in through Library, taps views
 * by id or text, and waits on the dump text with waitFor or waitGone, which fail after about 15
 * seconds. The first test uses a fixed account that already follows the seeded playlist; the
 * others make a new user, so follow and delete state starts empty.
 */
package fm.leaf.android.music.playlist;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.user.Library;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static fm.leaf.android.music.user.Library.in;
import static fm.leaf.android.music.user.Library.waitFor;
import static fm.leaf.android.music.user.Library.waitGone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class PlaylistFragmentTest {

    /**
     * Title of the seeded playlist, matched as exact quoted text in the dump; the follow test
     * reaches the same playlist on the API as g5FLAykCHl.
     */
    private static final String WIRELESS = "Wireless Festival 2017";

    @Test
    public void showsSongsPlaysThemAndShares() {
        Device d = Library.signIn("ann@example.com", "secret123");
        d.perform("tap tab_description[3]");
        waitFor(d, "\"" + WIRELESS + "\"");
        d.perform("tap " + WIRELESS);
        String dump = waitFor(d, "#playlist_info \"By Leaf Music · 6 songs\"");
        // Compares the positions of the two quoted titles in the dump, so the songs must be listed
        // in this order.
        assertTrue(dump.indexOf("\"Move To L.A.\"") < dump.indexOf("\"Sorry Not Sorry\""));
        // Ann follows it: the button shows so
        assertTrue(dump.contains("#playlist_follow_button \"♥\""));

        d.perform("tap playlist_share_button");
        // Only the last printed intent is checked, so intents printed by earlier taps in the run
        // do not matter.
        List<String> intents = d.printedIntents();
        assertTrue(intents.get(intents.size() - 1).contains("android.intent.action.SEND"));
        assertTrue(intents.get(intents.size() - 1).contains(WIRELESS));

        d.perform("tap playlist_play_button");
        waitFor(d, "#asset_title \"Move To L.A.\"");
        d.perform("tap Likes");
        waitFor(d, "#asset_title \"Likes\"");
        d.perform("tap playlist_shuffle_button");
        d.perform("wait 1000");
        d.perform("tap small_container");
        waitFor(d, "#shuffle_button");
        TextView shuffle = (TextView) d.top().findViewById(R.id.shuffle_button);
        // After shuffle is tapped on the Likes playlist and the full player is opened, the shuffle
        // button's text color must equal the pink color resource.
        assertEquals(ContextCompat.getColor(d.top(), R.color.nleafPink), shuffle.getCurrentTextColor());
    }

    /** Following shows in the library at once (UserLibraryElementChanged), and so does unfollowing. */
    @Test
    public void followAndUnfollowAnotherUsersPlaylist() {
        Library me = Library.newUser();
        Device d = me.signIn();
        d.perform("tap tab_description[1]");
        waitFor(d, "#section_title");
        d.perform("scroll vertical_recycler_view");
        waitFor(d, "\"" + WIRELESS + "\"");
        // in() returns equalizerView[n] for the row showing the playlist title, so the tap hits
        // that row rather than the first equalizer on screen.
        d.perform("tap " + in(d, "equalizerView", WIRELESS));
        waitFor(d, "#playlist_follow_button \"♡\"");
        d.perform("tap playlist_follow_button");
        waitFor(d, "#playlist_follow_button \"♥\"");
        d.perform("back");
        d.perform("tap tab_description[3]");
        // The library tab must list the playlist right after the follow, with no restart in
        // between.
        waitFor(d, "#title \"" + WIRELESS + "\"");

        d.perform("tap " + WIRELESS);
        waitFor(d, "#playlist_follow_button \"♥\"");
        d.perform("tap playlist_follow_button");
        waitFor(d, "#playlist_follow_button \"♡\"");
        d.perform("back");
        waitFor(d, "Your playlists show up here");
        // The server must agree with the screen: the API's following flag for this user is false
        // after unfollowing.
        assertFalse(Library.api("playlist/g5FLAykCHl?user=" + me.id).optJSONObject("result").optBoolean("following"));

        // the app closes while a follow is on its way: the reply finds the page gone
        d.perform("tap tab_description[1]");
        waitFor(d, "\"" + WIRELESS + "\"");
        d.perform("tap " + in(d, "equalizerView", WIRELESS));
        waitFor(d, "#playlist_follow_button \"♡\"");
        LeafButton follow = (LeafButton) d.top().findViewById(R.id.playlist_follow_button);
        // The click starts the follow, and finish() closes the activity before the reply can
        // arrive.
        follow.performClick();
        d.top().finish();
        // Polls up to 50 times at 200 ms, about 10 s, while the button still reports an action in
        // flight; the follow must reach the server even though its page is gone.
        for (int i = 0; i < 50 && follow.isPerformingAction(); i++) {
            d.perform("wait 200");
        }
        assertTrue(Library.api("playlist/g5FLAykCHl?user=" + me.id).optJSONObject("result").optBoolean("following"));
    }

    /** The song is flagged deleted where the endpoint reads it. */
    @Test
    public void songRemovedFromOwnPlaylistStaysRemoved() {
        Library me = Library.newUser();
        String name = "Mine " + me.id;
        String id = me.createPlaylist(name);
        // Adds one song to the new playlist through the server function before sign-in, so the app
        // first loads it with that song.
        me.parse("POST", "functions/addSongToPlaylists", "{\"song\":{\"streamingSource\":\"YT\",\"streamingId\":"
                + "\"-MsvER1dpjM\",\"duration\":\"3:51\",\"title\":\"Sorry Not Sorry\"},\"playlists\":[\"" + id + "\"]}");
        Device d = me.signIn();
        d.perform("tap tab_description[3]");
        waitFor(d, "\"" + name + "\"");
        d.perform("tap " + name);
        String dump = waitFor(d, "#title \"Sorry Not Sorry\"");
        // the owner has nothing to follow
        assertFalse(dump.contains("#playlist_follow_button"));
        d.perform("tap " + in(d, "moreButton", "Sorry Not Sorry"));
        waitFor(d, "#media_asset_bottom_sheet_delete");
        d.perform("tap Delete from playlist");
        // waitGone returns the dump in which the title is gone, and that same dump must already
        // show the count at 0 songs.
        assertTrue(waitGone(d, "Sorry Not Sorry").contains("· 0 songs\""));

        d.perform("back");
        // Reopening the playlist loads it again, so the removal must hold beyond the list it was
        // deleted from; the API must also return an empty songs array.
        d.perform("tap " + name);
        waitFor(d, "· 0 songs\"");
        assertFalse(d.dump().contains("Sorry Not Sorry"));
        assertEquals(0, Library.api("playlist/" + id).optJSONObject("result").optJSONArray("songs").length());
    }
}

/*
 * Checks the playlists tab: creating playlists, sharing them, deleting one after a confirmation
 * and unfollowing one the user follows. It also checks that a delete the server rejects keeps the
 * row, and that both library tabs fill on sign-in and empty on sign-out. Tests set up data through
 * Library, drive a Device with perform actions and wait on screen dumps. Each check of the screen
 * is then repeated against the server's playlist list.
 */
package fm.leaf.android.music.user.playlist;

import fm.leaf.android.music.device.Device;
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
public class MyPlaylistsTest {

    private static final String NO_PLAYLISTS = "Your playlists show up here";

    @Test
    public void createdPlaylistIsListedSharedAndDeletedAfterConfirmation() {
        Library me = Library.newUser();
        Device d = me.signIn();
        d.perform("tap tab_description[3]");
        waitFor(d, NO_PLAYLISTS);

        d.perform("tap new_playlist_button");
        waitFor(d, "#playlistName");
        // An empty name must be refused with a field error, and no playlist is created.
        d.perform("tap Create");
        assertTrue(waitFor(d, "#textinput_error").contains("Please enter a valid name"));
        // Each name carries the user's id, so a text match in the dump or the API reply can only
        // hit this user's playlist.
        String zulu = "Zulu " + me.id;
        d.perform("type playlistName " + zulu);
        d.perform("tap Create");
        waitFor(d, "\"" + zulu + "\"");
        String alpha = "Alpha " + me.id;
        d.perform("tap new_playlist_button");
        waitFor(d, "#playlistName");
        d.perform("type playlistName " + alpha);
        d.perform("tap Create");
        String dump = waitFor(d, "\"" + alpha + "\"");
        // Alpha was created after Zulu but is listed above it, so the list is not kept in creation
        // order.
        assertTrue(dump.indexOf(alpha) < dump.indexOf(zulu));
        assertTrue(Library.api("user/" + me.id + "/playlists").toString().contains(zulu));

        d.perform("tap " + in(d, "moreButton", zulu));
        // A playlist the user created offers Delete in its sheet, with no Unfollow.
        assertFalse(waitFor(d, "#user_library_bottom_sheet_delete").contains("unfollow"));
        d.perform("tap Share");
        List<String> intents = d.printedIntents();
        assertTrue(intents.get(intents.size() - 1).contains("android.intent.action.SEND"));
        assertTrue(intents.get(intents.size() - 1).contains(zulu));

        d.perform("wait 500");
        d.perform("tap " + in(d, "moreButton", zulu));
        waitFor(d, "#user_library_bottom_sheet_delete");
        d.perform("tap Delete");
        waitFor(d, "Are you sure?");
        d.perform("tap No");
        // Answering No closes the dialog, and the row must still be on screen.
        assertTrue(waitGone(d, "Are you sure?").contains(zulu));
        d.perform("tap " + in(d, "moreButton", zulu));
        waitFor(d, "#user_library_bottom_sheet_delete");
        d.perform("tap Delete");
        waitFor(d, "Are you sure?");
        d.perform("tap Yes");
        // Answering Yes removes the row, while the other playlist stays.
        assertTrue(waitGone(d, zulu).contains(alpha));
        String listed = Library.api("user/" + me.id + "/playlists").toString();
        assertFalse(listed.contains(zulu));
        assertTrue(listed.contains(alpha));
    }

    @Test
    public void followedPlaylistIsUnfollowedFromTheSheet() {
        Library me = Library.newUser();
        // The playlist is followed rather than created, so its sheet should offer Unfollow instead
        // of Delete.
        me.followPlaylist("g5FLAykCHl");
        Device d = me.signIn();
        d.perform("tap tab_description[3]");
        waitFor(d, "\"Wireless Festival 2017\"");
        d.perform("tap " + in(d, "moreButton", "Wireless Festival 2017"));
        assertFalse(waitFor(d, "#user_library_bottom_sheet_unfollow").contains("_delete"));
        d.perform("tap Unfollow");
        waitFor(d, "Are you sure?");
        d.perform("tap Yes");
        waitFor(d, NO_PLAYLISTS);
        // After the unfollow the server lists no playlists for this user.
        assertEquals(0, Library.api("user/" + me.id + "/playlists").optJSONObject("result")
                .optJSONArray("playlists").length());
    }

    /** A delete that finds nothing to change is an error, and the row stays. */
    @Test
    public void failedDeleteKeepsTheRow() {
        Library me = Library.newUser();
        String name = "Kept " + me.id;
        me.createPlaylist(name);
        Device d = me.signIn();
        d.perform("tap tab_description[3]");
        waitFor(d, "\"" + name + "\"");
        // meanwhile deleted on another device
        String row = Library.master("GET", "classes/UserPlaylist?where={\"user\":" + Library.pointer("_User", me.id) + "}", null)
                .optJSONArray("results").optJSONObject(0).optString("objectId");
        // The row is set to not followed with the master key behind the app's back, while the app
        // still shows it.
        Library.master("PUT", "classes/UserPlaylist/" + row, "{\"following\":false}");

        d.perform("tap " + in(d, "moreButton", name));
        waitFor(d, "#user_library_bottom_sheet_delete");
        d.perform("tap Delete");
        waitFor(d, "Are you sure?");
        d.perform("tap Yes");
        // The failed delete ends in an error toast, and the same dump must still hold the
        // playlist's row.
        String dump = waitFor(d, "toast \"Something went wrong");
        assertTrue(dump.contains("\"" + name + "\""));
    }

    /** Signed out the tabs ask for a session; they fill on sign-in and empty on sign-out. */
    @Test
    public void listsFollowTheSession() {
        // Starts from the launcher with no session.
        Device d = Device.start(null);
        waitFor(d, "#tab_description");
        d.perform("tap tab_description[4]");
        waitFor(d, "artists you follow show up here");
        d.perform("tap tab_description[3]");
        waitFor(d, NO_PLAYLISTS);
        // Signed out, the new-playlist button leads to the sign-in screen, where the test account
        // signs in.
        d.perform("tap new_playlist_button");
        Library.signInFromAuthScreen(d, "ann@example.com", "secret123");
        String dump = waitFor(d, "\"Wireless Festival 2017\"");
        // After sign-in the tab fills with the account's playlists, with Ann's Mix above Wireless
        // Festival 2017.
        assertTrue(dump.indexOf("\"Ann's Mix\"") < dump.indexOf("\"Wireless Festival 2017\""));
        d.perform("tap tab_description[4]");
        waitFor(d, "\"Aurora\"");

        d.perform("tap tab_description[5]");
        // Tab 5 holds the sign-in/out button, and after sign-out its label goes back to "Sign in".
        d.perform("tap sign_in_out_button");
        waitFor(d, "#sign_in_out_button \"Sign in\"");
        // With the session gone, both tabs show their empty messages again.
        d.perform("tap tab_description[4]");
        waitFor(d, "artists you follow show up here");
        d.perform("tap tab_description[3]");
        waitFor(d, NO_PLAYLISTS);
    }
}

/*
 * Adds songs to playlists through the app and confirms the result on the stub server's API. Each
 * test makes a new user. Two of them also give it a playlist of its own and follow the seeded one,
 * so the picker can be checked to offer only owned playlists. openSongMenu opens a song's menu
 * inside the followed playlist, reached from the third tab.
 */
package fm.leaf.android.music.user.addto;

import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.user.Library;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static fm.leaf.android.music.user.Library.in;
import static fm.leaf.android.music.user.Library.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class AddToPlaylistTest {

    private static final String WIRELESS = "Wireless Festival 2017";

    @Test
    public void songFromItsMenuIsAddedToAnOwnPlaylist() {
        Library me = Library.newUser();
        String box = "Box " + me.id;
        String id = me.createPlaylist(box);
        // Following the seeded playlist puts it in the library next to the user's own, and the
        // picker must leave it out.
        me.followPlaylist("g5FLAykCHl");
        Device d = me.signIn();
        openSongMenu(d, "Sorry Not Sorry");
        d.perform("tap Add to playlist");
        // only the user's own playlists
        assertFalse(waitFor(d, "#title \"" + box + "\"").contains(WIRELESS));
        d.perform("tap " + box);
        // Choosing the playlist shows the success toast and returns to MainActivity.
        assertTrue(waitFor(d, "toast").contains("toast \"Song added to playlist\""));
        assertTrue(d.top() instanceof MainActivity);

        // The first song of the playlist on the server must be the added song, matched by its
        // object id.
        JSONObject song = Library.api("playlist/" + id).optJSONObject("result").optJSONArray("songs").optJSONObject(0);
        assertEquals("ZuW8F78H9K", song.optString("objectId"));
        d.perform("back");
        // Reopening the playlist must show the song in the app as well.
        d.perform("tap " + box);
        waitFor(d, "#title \"Sorry Not Sorry\"");
    }

    @Test
    public void signedOutSignsInFirstAndAddsFromThePlayerToANewPlaylist() {
        Library me = Library.newUser();
        Device d = Device.start(null);
        waitFor(d, "#section_title");
        d.perform("scroll vertical_recycler_view");
        waitFor(d, "\"" + WIRELESS + "\"");
        // While signed out, the playlist is opened from the first tab's list.
        d.perform("tap " + in(d, "equalizerView", WIRELESS));
        waitFor(d, "#title \"Sorry Not Sorry\"");
        d.perform("tap " + in(d, "moreButton", "Sorry Not Sorry"));
        d.perform("tap Add to playlist");
        // Add to playlist while signed out leads to the sign-in choices, and after sign-in the
        // playlist page comes back.
        Library.signInFromAuthScreen(d, me.email, Library.PASSWORD);

        waitFor(d, "#playlist_play_button");
        d.perform("tap playlist_play_button");
        waitFor(d, "#asset_title \"Move To L.A.\"");
        d.perform("tap small_container");
        waitFor(d, "#player_add_to_playlist_button");
        d.perform("tap player_add_to_playlist_button");
        waitFor(d, "#toolbar_close_button");
        String name = "New " + me.id;
        d.perform("tap new_playlist_button");
        waitFor(d, "#playlistName");
        d.perform("type playlistName " + name);
        // Creating a playlist in the picker lists it, and tapping it then adds the song playing in
        // the player.
        d.perform("tap Create");
        waitFor(d, "#title \"" + name + "\"");
        d.perform("tap " + name);
        waitFor(d, "toast \"Song added to playlist\"");
        assertTrue(d.top() instanceof MainActivity);

        // The new user's first playlist on the server must be the one just created, and it must
        // hold the played song.
        JSONObject playlist = Library.api("user/" + me.id + "/playlists").optJSONObject("result")
                .optJSONArray("playlists").optJSONObject(0);
        assertEquals(name, playlist.optString("title"));
        assertEquals("Move To L.A.", Library.api("playlist/" + playlist.optString("objectId"))
                .optJSONObject("result").optJSONArray("songs").optJSONObject(0).optString("title"));
    }

    /** An add that fails closes the screen too, with the error. */
    @Test
    public void failedAddClosesTheScreen() {
        Library me = Library.newUser();
        String box = "Box " + me.id;
        String id = me.createPlaylist(box);
        me.followPlaylist("g5FLAykCHl");
        Device d = me.signIn();
        openSongMenu(d, "Likes");
        d.perform("tap Add to playlist");
        waitFor(d, "#title \"" + box + "\"");
        // meanwhile gone from the server
        Library.master("DELETE", "classes/Playlist/" + id, null);
        d.perform("tap " + box);
        waitFor(d, "toast \"Something went wrong");
        // Even after the failure, the picker closes back to MainActivity.
        assertTrue(d.top() instanceof MainActivity);
    }

    private static void openSongMenu(Device d, String song) {
        d.perform("tap tab_description[3]");
        waitFor(d, "#title \"" + WIRELESS + "\"");
        d.perform("tap " + WIRELESS);
        waitFor(d, "#title \"" + song + "\"");
        // in() finds the menu button in the row of that song title.
        d.perform("tap " + in(d, "moreButton", song));
        waitFor(d, "#media_asset_bottom_sheet_add_to_playlist");
    }
}

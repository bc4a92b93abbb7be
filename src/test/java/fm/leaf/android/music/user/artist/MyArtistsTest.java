/*
 * Checks the artists tab against the server: artists followed through the server function are
 * listed there, can be opened, shared and unfollowed, and a follow or unfollow on an artist's page
 * shows up in the tab. Each test starts a new user, signs in on a Device and drives the app with
 * perform actions. Each step waits on the screen dump before going on, and the final state is
 * checked against the server's list.
 */
package fm.leaf.android.music.user.artist;

import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.user.Library;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static fm.leaf.android.music.user.Library.in;
import static fm.leaf.android.music.user.Library.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class MyArtistsTest {

    private static final String NO_ARTISTS = "The artists you follow show up here.";

    @Test
    public void followedArtistsAreListedOpenedSharedAndUnfollowed() {
        Library me = Library.newUser();
        // Both follows are made on the server before sign-in, so the tab must fill from the
        // server's data when it first opens.
        for (String artist : new String[] {"1lPkhIUKAq", "G76fz4uq9P"}) {
            me.parse("POST", "functions/followArtist", "{\"user\":\"" + me.id + "\",\"artist\":\"" + artist + "\",\"follow\":true}");
        }
        Device d = me.signIn();
        d.perform("tap tab_description[4]");
        String dump = waitFor(d, "#title \"Pink Floyd\"");
        // The dump lists views from top to bottom, so Aurora must be shown above Pink Floyd.
        assertTrue(dump.indexOf("\"Aurora\"") < dump.indexOf("\"Pink Floyd\""));

        d.perform("tap Aurora");
        waitFor(d, "#tool_bar_title \"Aurora\"");
        d.perform("back");
        d.perform("tap " + in(d, "moreButton", "Pink Floyd"));
        waitFor(d, "#user_library_bottom_sheet_unfollow");
        d.perform("tap Share");
        List<String> intents = d.printedIntents();
        // printedIntents keeps the lines in order, so the last one is the intent the Share tap
        // just sent.
        assertTrue(intents.get(intents.size() - 1).contains("android.intent.action.SEND"));
        assertTrue(intents.get(intents.size() - 1).contains("Pink Floyd"));

        // Half a second on the looper after the share, before the row's sheet is opened a second
        // time.
        d.perform("wait 500");
        d.perform("tap " + in(d, "moreButton", "Pink Floyd"));
        waitFor(d, "#user_library_bottom_sheet_unfollow");
        d.perform("tap Unfollow");
        // waitGone returns the dump once Pink Floyd has left the screen, and Aurora must still be
        // listed in it.
        assertTrue(Library.waitGone(d, "\"Pink Floyd\"").contains("#title \"Aurora\""));
        // The server must agree: exactly one followed artist is left, and it is Aurora.
        JSONArray listed = Library.api("user/" + me.id + "/artists").optJSONObject("result").optJSONArray("artists");
        assertEquals(1, listed.length());
        assertEquals("Aurora", listed.optJSONObject(0).optString("title"));
    }

    /** A follow on the artist's page shows in the tab at once (UserLibraryElementChanged). */
    @Test
    public void tabFollowsTheArtistPage() {
        Library me = Library.newUser();
        Device d = me.signIn();
        d.perform("tap tab_description[4]");
        // A new user follows nothing, so the artists tab shows its empty message.
        waitFor(d, NO_ARTISTS);
        d.perform("tap tab_description[1]");
        waitFor(d, "#description \"Aurora\"");
        d.perform("tap " + in(d, "equalizerView", "Aurora"));
        // The icon reads "+" while the artist is not followed and "✓" once it is.
        waitFor(d, "#following_button_icon \"+\"");
        d.perform("tap following_button");
        waitFor(d, "#following_button_icon \"✓\"");
        d.perform("back");
        d.perform("tap tab_description[4]");
        // The tab is not reopened from scratch: the follow made on the page must already be
        // listed.
        waitFor(d, "#title \"Aurora\"");

        d.perform("tap Aurora");
        waitFor(d, "#following_button_icon \"✓\"");
        d.perform("tap following_button");
        waitFor(d, "#following_button_icon \"+\"");
        d.perform("back");
        // Unfollowing on the page empties the tab again on the way back.
        waitFor(d, NO_ARTISTS);
    }
}

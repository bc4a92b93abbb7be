/*
 * Checks the Settings tab: the signed-in header, the link each row opens, sign-out, offline
 * handling and the blank row kept for the player panel. openSettings starts the app and opens the
 * tab, signIn goes through the email sign-in screens as a fixed account, and await polls the
 * screen dump. Intents are read back through printedIntents and compared with strings built the
 * same way by view.
 */
package fm.leaf.android.music.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.parse.ParseConfig;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.model.event.GeneralEvents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * The device of the running test; openSettings sets it, so every test calls openSettings
     * first.
     */
    private Device d;

    /** Starts the app from the launcher and opens the Settings tab, the fifth. */
    private void openSettings() {
        d = Device.start(null);
        await("tab_description");
        d.perform("tap tab_description[5]");
        await("sign_in_out_button");
    }

    private void signIn() {
        d.perform("tap sign_in_out_button");
        await("sign_up_button");
        d.perform("tap sign_in_button");
        await("email_edit_text");
        d.perform("type email_edit_text ann@example.com");
        d.perform("type password_edit_text secret123");
        d.perform("tap sign_in_button");
        await("\"Ann Example\"");
    }

    private void await(String text) {
        // Up to 75 polls at 200 ms, about 15 s; the assert after the loop fails with the final
        // dump.
        for (int i = 0; i < 75 && !d.dump().contains(text); i++) {
            d.perform("wait 200");
        }
        assertTrue(text + " in\n" + d.dump(), d.dump().contains(text));
    }

    private static String view(String url) {
        return "INTENT android.intent.action.VIEW " + url + " {}";
    }

    @Test
    public void signedInShowsTheUserAndEachRowOpensItsLink() {
        openSettings();
        signIn();
        SimpleDraweeView thumb = (SimpleDraweeView) d.top().findViewById(R.id.profile_thumb_drawee);
        // The profile image loads from the user's thumbnail URL, which is searched for in the
        // controller's string form.
        assertTrue(String.valueOf(thumb.getController()).contains("/img/user/Qys4vbzJlu-thumb.jpg"));

        // Nine rows are tapped, but eight intents are expected: the legal row prints none, and its
        // three links follow in the list.
        for (String row : new String[] {"get_help_button", "say_hello_button", "invite_button",
                "rate_app_button", "legal_button", "privacy_button", "terms_and_conditions_button",
                "dmca_button", "third_party_button"}) {
            d.perform("tap " + row);
        }
        // The expected addresses come from the Parse config the app holds, so the test follows
        // whatever the server configures.
        ParseConfig config = LeafApplication.getInstance().getParseConfig();
        Context app = LeafApplication.getInstance();
        assertEquals(Arrays.asList(
                view("mailto:?subject=" + app.getString(R.string.email_subject_help) + "&to="
                        + config.getString("settings_help_email")),
                view(config.getString("settings_hello_email")),
                "INTENT android.intent.action.SEND null {android.intent.extra.TEXT="
                        + app.getString(R.string.share_the_app) + "}",
                view("market://details?id=fm.leaf.android.music"),
                view(config.getString("settings_privacy_link")),
                view(config.getString("settings_terms_and_conditions")),
                view(config.getString("settings_dmca_link")),
                view(config.getString("settings_3rd_party_link"))), d.printedIntents());

        // Back leaves Legal for the settings.
        d.perform("back");
        await("sign_in_out_button");
    }

    @Test
    public void signOutHidesTheUserAndTheRowSignsInAgain() {
        openSettings();
        assertFalse(d.dump().contains("user_name"));
        signIn();
        d.perform("tap sign_in_out_button");
        await("\"Sign in\"");
        assertFalse(d.dump().contains("user_name"));
        // Signing out clears the Parse current user as well as the name on screen.
        assertNull(ParseUser.getCurrentUser());

        // A second tap within half a second of the first is dropped.
        d.perform("wait 500");
        // A tap after 500 ms counts as a fresh tap and opens the sign-in choices.
        d.perform("tap sign_in_out_button");
        await("sign_up_button");
    }

    @Test
    public void offlineTheMailAndStoreRowsShowTheNoInternetMessage() {
        openSettings();
        ConnectivityManager connectivity = (ConnectivityManager) LeafApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        d.perform("tap get_help_button");
        d.perform("tap rate_app_button");

        // Neither row may send an intent while offline; the no-internet message shows instead.
        assertTrue(d.printedIntents().isEmpty());
        assertTrue(d.dump(), d.dump().contains(LeafApplication.getInstance().getString(R.string.no_internet)));
    }

    @Test
    public void theRowBelowForThePlayerIsAddedOnce() {
        openSettings();
        ViewGroup rows = (ViewGroup) d.top().findViewById(R.id.main_container);
        int count = rows.getChildCount();

        // The panel is shown again each time the keyboard closes.
        LeafApplication.getEventBus().post(new GeneralEvents.SlidingUpLayoutDisplayed());
        // Posting the event twice must add only one child at the end of the container: the blank
        // row with no id.
        LeafApplication.getEventBus().post(new GeneralEvents.SlidingUpLayoutDisplayed());

        assertEquals(count + 1, rows.getChildCount());
        View blankRow = rows.getChildAt(count);
        assertEquals(View.NO_ID, blankRow.getId());
    }
}

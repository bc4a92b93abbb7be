/*
 * Drives sign-in, sign-up, password reset and sign-out through Settings' auth screens with Device.
 * It checks the screen dump, the Parse and Smooch current users, and rows on the local Parse
 * server. Helpers open the auth screen, fill the forms and read the server through its REST API
 * and its log file. validationRules and anActionReachesTheSmoochUser call the app's static helpers
 * without a Device. Most waits poll the dump through Library.waitFor, and fixed waits check that
 * something does not appear.
 */
package fm.leaf.android.music.auth;

import com.parse.ParseUser;

import fm.leaf.android.music.device.Device;
import fm.leaf.android.music.user.Library;
import fm.leaf.android.music.util.ValidationUtils;

import io.smooch.core.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Sign in (by email, Facebook and Twitter), sign up, forgot password and sign out through the
 * device stand-in, against the stub server (seed user Ann, and the sign-in services' users).
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class AuthTest {

    /**
     * The seed user's objectId, compared with the Smooch user's id and its objectId property.
     */
    private static final String ANN = "Qys4vbzJlu";
    private static final String SIGNED_OUT = "#sign_in_out_button \"Sign in\"";
    private static final String ANN_SHOWN = "#user_name \"Ann Example\"";
    private static final String BAD_EMAIL = "Please enter a valid email address";
    private static final String SHORT_PASSWORD = "Passwords should be at least 8 characters long";
    /**
     * Relative to the working directory the tests run from. resetsLogged reads it.
     */
    private static final Path SERVER_LOG = Paths.get("stubs/server/.data/server.log");

    private Device d;

    @Test
    public void emailSignInShowsTheUserInSettings() {
        openAuth("sign_in_button");
        signIn("ann@example.com", "secret123");
        String screen = waitFor(ANN_SHOWN);
        assertTrue(screen.contains("#sign_in_out_button \"Sign out\""));
        assertFalse(screen.contains("forgot_password_button"));
        // the Smooch session of the signed-in user
        assertEquals(ANN, User.getCurrentUser().getUserId());
        assertEquals("ann@example.com", User.getCurrentUser().getEmail());
        assertEquals("Ann Example", User.getCurrentUser().getFirstName());
        assertNotNull(User.getCurrentUser().getSignedUpAt());
        assertEquals(ANN, User.getCurrentUser().getProperties().get("objectId"));
    }

    @Test
    public void signInRefusesBadFieldsBeforeAnyCallAndShowsAWrongPassword() {
        openAuth("sign_in_button");
        signIn("ann@example", "short");
        // A fixed wait, because the check is that no toast appears: the bad fields are refused
        // with messages and no server answer is shown.
        d.perform("wait 1000");
        String screen = d.dump();
        assertTrue(screen.contains(BAD_EMAIL) && screen.contains(SHORT_PASSWORD));
        assertFalse(screen.contains("toast \""));
        // An empty email with a valid password shows only the email message, so the password
        // message from the earlier tap is gone.
        signIn("", "secret123");
        d.perform("wait 1000");
        screen = d.dump();
        assertTrue(screen.contains(BAD_EMAIL));
        assertFalse(screen.contains(SHORT_PASSWORD) || screen.contains("toast \""));

        // A wrong password gets the generic toast, keeps the forgot password button and leaves no
        // current user.
        signIn("ann@example.com", "wrongpass1");
        screen = waitFor("toast \"Something went wrong, please try again\"");
        assertTrue(screen.contains("forgot_password_button"));
        assertNull(ParseUser.getCurrentUser());

        // the forgot password screen refuses a malformed email too
        d.perform("type email_edit_text ann@example");
        d.perform("tap forgot_password_button");
        waitFor("\"Send me a new password\"");
        // The first tap opened the reset screen. This second tap sends, and the malformed email is
        // refused there too.
        d.perform("tap forgot_password_button");
        screen = waitFor(BAD_EMAIL);
        assertTrue(screen.contains("Send me a new password"));
    }

    @Test
    public void signUpCreatesTheUserAndSignsIn() throws IOException {
        // A fresh email each run, so sign-up never meets an existing account.
        String email = "t" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        openAuth("sign_up_button");
        signUp("Tess Test", email, "secret123");
        String screen = waitFor("#user_name \"Tess Test\"");
        assertTrue(screen.contains("#sign_in_out_button \"Sign out\""));
        ParseUser user = ParseUser.getCurrentUser();
        // Read with the master key. The stored username and email are both the typed email, and
        // the name is stored as typed.
        String stored = parse("GET", "users/" + user.getObjectId());
        assertTrue(stored, stored.contains("\"username\":\"" + email + "\"")
                && stored.contains("\"email\":\"" + email + "\"") && stored.contains("\"name\":\"Tess Test\""));
        parse("DELETE", "users/" + user.getObjectId());
    }

    @Test
    public void signUpRefusesBadFieldsAndATakenEmail() {
        openAuth("sign_up_button");
        // All three fields are bad: a name of spaces, "ann@" and a seven-character password, so
        // all three messages show.
        signUp("   ", "ann@", "1234567");
        d.perform("wait 1000");
        String screen = d.dump();
        assertTrue(screen.contains("Please enter a valid name") && screen.contains(BAD_EMAIL)
                && screen.contains(SHORT_PASSWORD));
        assertFalse(screen.contains("toast \""));

        signUp("Ann Again", "ann@example.com", "secret123");
        screen = waitFor("toast \"An account with this email already exists\"");
        assertTrue(screen.contains("full_name_edit_text"));
        assertNull(ParseUser.getCurrentUser());
    }

    @Test
    public void forgotPasswordSendsTheResetAndCloses() throws IOException {
        openAuth("sign_in_button");
        d.perform("type email_edit_text ann@example.com");
        d.perform("tap forgot_password_button");
        String screen = waitFor("\"Send me a new password\"");
        assertTrue(screen.contains("#email_edit_text \"ann@example.com\""));
        // Counts reset lines in the server log before the tap, then polls below for exactly one
        // more.
        long sent = resetsLogged();
        d.perform("tap forgot_password_button");
        waitFor("toast \"We sent you an email to reset your password\"");
        // After the reset is sent the auth screen closes back to Settings, signed out.
        waitFor(SIGNED_OUT);
        assertFalse(d.dump().contains("email_edit_text"));
        // Polls the log up to 50 × 100 ms, since the server may write the line after the toast.
        for (int i = 0; i < 50 && resetsLogged() == sent; i++) {
            d.perform("wait 100");
        }
        assertEquals(sent + 1, resetsLogged());
    }

    @Test
    public void signOutChangesTheScreensAndSignInOpensAgain() {
        openAuth("sign_in_button");
        signIn("ann@example.com", "secret123");
        waitFor(ANN_SHOWN);
        // Tab 3 holds the library, which shows Ann's playlist only while she is signed in.
        d.perform("tap tab_description[3]");
        waitFor("Ann's Mix");
        d.perform("tap tab_description[5]");
        d.perform("tap sign_in_out_button");
        String screen = waitFor(SIGNED_OUT);
        assertFalse(screen.contains("user_name"));
        assertNull(ParseUser.getCurrentUser());
        d.perform("tap tab_description[3]");
        // A fixed wait before checking that the playlist has gone.
        d.perform("wait 1000");
        assertFalse(d.dump().contains("Ann's Mix"));

        // a second sign-in in the same run covers the screen below
        d.perform("tap tab_description[5]");
        d.perform("tap sign_in_out_button");
        screen = waitFor("sign_in_facebook_button");
        // The sign-in screen opens again after a sign-out in the same run, without invite_button.
        assertFalse(screen.contains("invite_button"));
    }

    @Test
    public void askingForANewPlaylistSignedOutOpensSignInAndComesBack() {
        d = Device.start(null);
        waitFor("tab_description");
        d.perform("tap tab_description[3]");
        waitFor("new_playlist_button");
        // Signed out, asking for a new playlist opens the sign-in screen. Signing in there returns
        // to the library and closes the forgot password screen.
        d.perform("tap new_playlist_button");
        waitFor("sign_in_facebook_button");
        d.perform("tap sign_in_button");
        waitFor("forgot_password_button");
        signIn("ann@example.com", "secret123");
        String screen = waitFor("Ann's Mix");
        assertFalse(screen.contains("forgot_password_button"));
    }

    @Test
    public void facebookSignInSavesTheProfileAndFindsTheUserAgain() throws IOException {
        String id = signInTwiceWith("sign_in_facebook_button", "Finn Facebook");
        String stored = parse("GET", "users/" + id);
        // The profile image may be saved after the rest of the profile, so the stored user is read
        // again up to 50 times, 100 ms apart.
        for (int i = 0; i < 50 && !stored.contains("\"profileImage\""); i++) {
            d.perform("wait 100");
            stored = parse("GET", "users/" + id);
        }
        assertTrue(stored, stored.contains("\"name\":\"Finn Facebook\"") && stored.contains("\"email\":\"finn@example.com\"")
                && stored.contains("\"profileImage\"") && stored.contains("\"facebook\":{\"id\":\"10150000000000001\""));
    }

    @Test
    public void twitterSignInSavesTheTwitterUserAndFindsItAgain() throws IOException {
        // The Twitter user is stored with its twitterId and its handle as the name.
        String stored = parse("GET", "users/" + signInTwiceWith("sign_in_twitter_button", "tessa_tweets"));
        assertTrue(stored, stored.contains("\"twitterId\":\"2244994945\"") && stored.contains("\"name\":\"tessa_tweets\""));
    }

    @Test
    public void anActionReachesTheSmoochUser() {
        // setAction with FOLLOW_ARTIST stores the given name as the Smooch user's FollowedArtist
        // property.
        SmoochHelper.setAction(SmoochHelper.FOLLOW_ARTIST, "Aurora");
        assertEquals("Aurora", User.getCurrentUser().getProperties().get("FollowedArtist"));
    }

    @Test
    public void validationRules() {
        // Emails need a dotted domain and no spaces. Null and empty strings fail each validator
        // checked here.
        assertTrue(ValidationUtils.validateEmail("ann@example.com"));
        assertFalse(ValidationUtils.validateEmail("ann@example") || ValidationUtils.validateEmail("")
                || ValidationUtils.validateEmail(null) || ValidationUtils.validateEmail("ann example@x.com"));
        // Passwords need at least eight characters: "12345678" passes and "1234567" fails.
        assertTrue(ValidationUtils.validatePassword("12345678"));
        assertFalse(ValidationUtils.validatePassword("1234567") || ValidationUtils.validatePassword(null));
        assertTrue(ValidationUtils.validateName("Ann") && ValidationUtils.validatePlaylistName("Mix"));
        assertFalse(ValidationUtils.validateName("  ") || ValidationUtils.validateName(null)
                || ValidationUtils.validatePlaylistName(""));
        // validateNotEmpty accepts a single space, while validateName refuses a name of only
        // spaces.
        assertTrue(ValidationUtils.validateNotEmpty(" "));
        assertFalse(ValidationUtils.validateNotEmpty("") || ValidationUtils.validateNotEmpty(null));
    }

    /** Starts the app signed out and opens the auth screen from Settings, then the given button. */
    private void openAuth(String button) {
        // Waits for password_edit_text, which both the sign-in and sign-up forms show.
        openAuthHome();
        d.perform("tap " + button);
        waitFor("password_edit_text");
    }

    private void openAuthHome() {
        // Always starts a fresh Device in d, signed out, and opens Settings, tab 5, before the
        // sign-in row.
        d = Device.start(null);
        waitFor("tab_description");
        d.perform("tap tab_description[5]");
        waitFor(SIGNED_OUT);
        d.perform("tap sign_in_out_button");
        waitFor("sign_in_facebook_button");
    }

    /**
     * Signs in through a sign-in service's button, out, and in again; returns the user, the same
     * both times.
     */
    private String signInTwiceWith(String button, String name) {
        // The same objectId after the second sign-in shows that the service's user was found
        // again, not created anew.
        openAuthHome();
        d.perform("tap " + button);
        waitFor("#user_name \"" + name + "\"");
        String id = ParseUser.getCurrentUser().getObjectId();
        d.perform("tap sign_in_out_button");
        waitFor(SIGNED_OUT);
        // past the button's guard against a double tap
        d.perform("wait 500");
        d.perform("tap sign_in_out_button");
        waitFor("sign_in_facebook_button");
        d.perform("tap " + button);
        waitFor("#user_name \"" + name + "\"");
        assertEquals(id, ParseUser.getCurrentUser().getObjectId());
        return id;
    }

    /**
     * Types both fields before tapping, so the validation sees the values just typed.
     */
    private void signIn(String email, String password) {
        d.perform("type email_edit_text " + email);
        d.perform("type password_edit_text " + password);
        d.perform("tap sign_in_button");
    }

    private void signUp(String name, String email, String password) {
        d.perform("type full_name_edit_text " + name);
        d.perform("type email_edit_text " + email);
        d.perform("type password_edit_text " + password);
        d.perform("tap sign_up_button");
    }

    private String waitFor(String text) {
        return Library.waitFor(d, text);
    }

    /**
     * Reads the whole log on every call and counts lines starting with the reset prefix for the
     * seed email. A missing log file throws IOException.
     */
    private static long resetsLogged() throws IOException {
        return Files.readAllLines(SERVER_LOG, StandardCharsets.UTF_8).stream()
                .filter(line -> line.startsWith("password reset for ann@example.com")).count();
    }

    /** A call to the stub Parse server with the master key; returns the answer. */
    private static String parse(String method, String path) throws IOException {
        // The same request as ArtistTest's parse without a body. A non-success answer throws from
        // getInputStream.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:1337/parse/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Parse-Application-Id", "leaf-app-id");
        c.setRequestProperty("X-Parse-Master-Key", "leaf-local-master-key");
        // The \A delimiter reads the body as one token, and an empty body gives "".
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.hasNext() ? s.next() : "";
        }
    }
}

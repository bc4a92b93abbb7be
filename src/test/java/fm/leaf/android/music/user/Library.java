package fm.leaf.android.music.user;

import fm.leaf.android.music.device.Device;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.Scanner;

import static org.junit.Assert.fail;

/**
 * What the library tests share: a new user of their own on the stub server, set up through its
 * REST API, signed in through the app's own screens, and waits on the screen.
 */
public final class Library {

    public static final String SERVER = System.getProperty("leaf.server", "http://127.0.0.1:1337");
    public static final String PASSWORD = "pw-library-1";

    public final String email;
    public final String id;
    private final String token;

    private Library(String email, String id, String token) {
        this.email = email;
        this.id = id;
        this.token = token;
    }

    /** Signs up a user with a unique email. */
    public static Library newUser() {
        String email = "t" + Math.abs(new Random().nextLong()) + "@example.com";
        JSONObject user = request("POST", "/parse/users", "{\"username\":\"" + email + "\",\"email\":\"" + email
                + "\",\"password\":\"" + PASSWORD + "\",\"name\":\"Tess\"}", null, false);
        return new Library(email, user.optString("objectId"), user.optString("sessionToken"));
    }

    /** A Parse call as this user. */
    public JSONObject parse(String method, String path, String body) {
        return request(method, "/parse/" + path, body, token, false);
    }

    /** A Parse call with the master key, as an admin on another device would make. */
    public static JSONObject master(String method, String path, String body) {
        return request(method, "/parse/" + path, body, null, true);
    }

    /** An answer of the app's REST API. */
    public static JSONObject api(String path) {
        return request("GET", "/api/" + path, null, null, false);
    }

    public static String pointer(String className, String id) {
        return "{\"__type\":\"Pointer\",\"className\":\"" + className + "\",\"objectId\":\"" + id + "\"}";
    }

    /** Makes a playlist of this user's, as the app makes it, and returns its id. */
    public String createPlaylist(String name) {
        return parse("POST", "classes/Playlist", "{\"name\":\"" + name + "\",\"createdBy\":" + pointer("_User", id) + "}")
                .optString("objectId");
    }

    public void followPlaylist(String playlistId) {
        parse("POST", "classes/UserPlaylist", "{\"user\":" + pointer("_User", id) + ",\"playlist\":"
                + pointer("Playlist", playlistId) + ",\"following\":true,\"ACL\":{\"*\":{\"read\":true},\""
                + id + "\":{\"read\":true,\"write\":true}}}");
    }

    /** Starts the app and signs this user in: Settings tab, the sign-in row, email sign-in. */
    public Device signIn() {
        return signIn(email, PASSWORD);
    }

    public static Device signIn(String email, String password) {
        Device d = Device.start(null);
        waitFor(d, "#tab_description");
        d.perform("tap tab_description[5]");
        waitFor(d, "#sign_in_out_button \"Sign in\"");
        d.perform("tap sign_in_out_button");
        signInFromAuthScreen(d, email, password);
        waitFor(d, "#sign_in_out_button \"Sign out\"");
        return d;
    }

    /** On the sign-in choices: email sign-in. */
    public static void signInFromAuthScreen(Device d, String email, String password) {
        waitFor(d, "#sign_in_facebook_button");
        d.perform("tap sign_in_button");
        waitFor(d, "#email_edit_text");
        d.perform("type email_edit_text " + email);
        d.perform("type password_edit_text " + password);
        d.perform("tap sign_in_button");
    }

    /** Waits up to 15 s for the screen to show text, and returns what it shows. */
    public static String waitFor(Device d, String text) {
        return until(d, text, true);
    }

    /** Waits up to 15 s for text to leave the screen, and returns what it shows. */
    public static String waitGone(Device d, String text) {
        return until(d, text, false);
    }

    private static String until(Device d, String text, boolean shown) {
        for (int i = 0; i < 75; i++) {
            String dump = d.dump();
            if (dump.contains(text) == shown) {
                return dump;
            }
            d.perform("wait 200");
        }
        fail((shown ? "no " : "still ") + text + " on\n" + d.dump());
        return null;
    }

    /** "id[n]": the view of that id in the row, or above the line, that shows text. */
    public static String in(Device d, String id, String text) {
        int n = 0;
        for (String line : d.dump().split("\n")) {
            n += line.contains("#" + id + " ") ? 1 : 0;
            if (line.contains("\"" + text + "\"")) {
                return id + "[" + n + "]";
            }
        }
        fail("no " + text + " on\n" + d.dump());
        return null;
    }

    private static JSONObject request(String method, String path, String body, String session, boolean master) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("X-Parse-Application-Id", "leaf-app-id");
            c.setRequestProperty(master ? "X-Parse-Master-Key" : "X-Parse-Client-Key",
                    master ? "leaf-local-master-key" : "leaf-client-key");
            if (session != null) {
                c.setRequestProperty("X-Parse-Session-Token", session);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                String answer = s.hasNext() ? s.next() : "{}";
                if (c.getResponseCode() >= 400) {
                    throw new AssertionError(method + " " + path + ": " + answer);
                }
                return new JSONObject(answer);
            }
        } catch (IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}

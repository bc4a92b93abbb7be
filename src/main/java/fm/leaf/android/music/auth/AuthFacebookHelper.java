/*
 * Logs a user in with Facebook through Parse, then fetches their profile through the Graph API and
 * saves it through ParseUserUtil. auth asks for the permissions in mPermissions and, for new and
 * returning users alike, calls retrieveUserFacebookDetails. That method requests FACEBOOK_FIELDS
 * from /me and passes on the email, name, locale and picture URL. Failures in both steps are
 * reported to the same LeafGenericCallback. DownloadUserProfileImageTask downloads an image URL in
 * the background and stores it as the current Parse user's profile image.
 */
package fm.leaf.android.music.auth;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseFile;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.user.UserProfileImageHelper;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthFacebookHelper {
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String EMAIL = "email";
    private static final String BIRTHDAY = "birthday";
    private static final String GENDER = "gender";
    private static final String LOCALE = "locale";
    private static final String PICTURE = "picture";

    /**
     * The picture is requested at 250 by 250 pixels, and its URL is read back from
     * picture.data.url.
     */
    private static final String FACEBOOK_FIELDS = "email,name,locale,birthday,picture.width(250).height(250)";


    /**
     * Double-brace initialisation fills an anonymous ArrayList subclass in its instance
     * initialiser.
     */
    private static final List<String> mPermissions = new ArrayList<String>() {{
        add("public_profile");
        add("email");
        add("user_birthday");
        add("user_likes");
        add("user_actions.music");
    }};

    public static final void auth(final LeafBaseFragment fragment, final LeafGenericCallback callback) {
        ParseFacebookUtils.logInWithReadPermissionsInBackground(fragment.baseActivity, mPermissions, new LogInCallback() {
            @Override
            public void done(final ParseUser user, ParseException err) {
                if (err == null) {
                    // A null user with no error is treated as a cancelled login and reported as
                    // onError(null), so callbacks must accept a null error.
                    if (user == null) {
                        callback.onError(null);
                        LogUtils.logDebug("Uh oh. The user cancelled the Facebook login.");
                    } else if (user.isNew()) {
                        LogUtils.logDebug("User signed up and logged in through Facebook!");
                        // New and returning users take the same path; only the debug message
                        // differs.
                        retrieveUserFacebookDetails(callback);
                    } else {
                        LogUtils.logDebug("User logged in through Facebook!");
                        retrieveUserFacebookDetails(callback);
                    }
                } else {
                    LogUtils.logDebug("Uh oh. An exception occurred");
                    LogUtils.logException(err);
                    callback.onError(err);
                }
            }
        });
    }

    public static void retrieveUserFacebookDetails(final LeafGenericCallback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", FACEBOOK_FIELDS);
        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        /* handle the result */
                        try {
                            JSONObject json = response.getJSONObject();
                            // A null JSON body means the request failed; its error is turned into
                            // a string and wrapped in a JSONException, so the callback always gets
                            // a Throwable.
                            if (json != null) {
                                // A missing field becomes null instead of raising JSONException.
                                String email = json.has(EMAIL) ? json.getString(EMAIL) : null;
                                String name = json.has(NAME) ? json.getString(NAME) : null;
                                String locale = json.has(LOCALE) ? json.getString(LOCALE) : null;
                                String profileImageUrl = null;
                                if (json.has(PICTURE)) {
                                    profileImageUrl = getUserProfileImageUrl(json);
                                }
                                // The callback is handed on, so ParseUserUtil reports the final
                                // success or failure.
                                ParseUserUtil.saveFacebookNewUser(callback, email, name, locale, profileImageUrl);

                            } else {
                                callback.onError(new JSONException(String.valueOf(response.getError())));
                            }
                        } catch (JSONException e) {
                            callback.onError(e);
                            e.printStackTrace();
                        }
                    }
                }
        ).executeAsync();
    }

    private static String getUserProfileImageUrl(JSONObject json) {
        String url = null;
        try {
            // For {"picture":{"data":{"url":"u"}}} this returns "u"; a missing picture or data key
            // raises JSONException, which is caught, and null is returned.
            if (((JSONObject) json.get(PICTURE)).get("data") != null) {
                url = (String) ((JSONObject) ((JSONObject) json.get(PICTURE)).get("data")).get("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    static class DownloadUserProfileImageTask extends AsyncTask<String, Void, byte[]> {
        private Exception exception;

        @Override
        protected byte[] doInBackground(String... urls) {
            byte[] data = null;
            try {
                // Only the first URL is used; any failure is stored in exception for onPostExecute
                // to check.
                URL userProfileImageUrl = new URL(urls[0]);
                InputStream is = (InputStream) userProfileImageUrl.getContent();
                data = UserProfileImageHelper.convertInputStream(is);
            } catch (Exception e) {
                exception = e;
            }
            return data;
        }

        @Override
        protected void onPostExecute(byte[] data) {
            final ParseUser parseUser = ParseUser.getCurrentUser();
            // The image is saved only when the download succeeded and a user is logged in;
            // otherwise nothing happens and no error is reported.
            if (exception == null && data != null && parseUser != null) {
                // The bytes are stored under the name image.jpg in the user's profileImage field.
                final ParseFile profileImage = new ParseFile("image.jpg", data);
                parseUser.put("profileImage", profileImage);
                parseUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {

                    }
                });
            }
        }
    }

}

package fm.leaf.android.music.auth;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.parse.SignUpCallback;

import fm.leaf.android.music.util.LeafGenericCallback;

/**
 * Creates and completes the Parse users of the three ways to sign in. The callback learns whether
 * Parse accepted the change.
 */
class ParseUserUtil {
    private static final String NAME = "name";
    private static final String LOCALE = "locale";
    private static final String TWITTER_ID = "twitterId";

    /**
     * Signs up a user whose user name is the email, so that it can sign in with its email. The full
     * name is kept in "name". A taken email fails with ParseException.USERNAME_TAKEN.
     */
    static void createUserOnSignUp(String email, String password, String fullName, final LeafGenericCallback callback) {
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setEmail(email);
        user.setPassword(password);
        user.put(NAME, fullName);
        user.signUpInBackground(new SignUpCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }
            }
        });
    }

    /**
     * Stores the Facebook profile on the user just signed in through Facebook. Values Facebook did
     * not give are left as they are. The profile picture is downloaded and saved apart.
     */
    static void saveFacebookNewUser(LeafGenericCallback callback, String email, String name, String locale,
                                    String profileImageUrl) {
        ParseUser user = ParseUser.getCurrentUser();
        if (email != null) {
            user.setEmail(email);
        }
        if (name != null) {
            user.put(NAME, name);
        }
        if (locale != null) {
            user.put(LOCALE, locale);
        }
        save(user, callback);
        if (profileImageUrl != null) {
            new AuthFacebookHelper.DownloadUserProfileImageTask().execute(profileImageUrl);
        }
    }

    /**
     * Stores the Twitter id and screen name on the user just signed in through Twitter.
     */
    static void saveTwitterNewUser(LeafGenericCallback callback, String twitterId, String screenName) {
        ParseUser user = ParseUser.getCurrentUser();
        user.put(TWITTER_ID, twitterId);
        if (screenName != null) {
            user.put(NAME, screenName);
        }
        save(user, callback);
    }

    private static void save(ParseUser user, final LeafGenericCallback callback) {
        user.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }
            }
        });
    }
}

/*
 * Wraps email sign-up and sign-in: sign-up is passed on to ParseUserUtil, and sign-in runs a Parse
 * background login and reports the outcome to a listener.
 */
package fm.leaf.android.music.auth;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import fm.leaf.android.music.util.LeafGenericCallback;

class AuthEmailHelper {
    private static final String TAG = AuthEmailHelper.class.getName();

    public static void signUpUser(String username, String password, String email, LeafGenericCallback callback) {
        // Parameter order changes here: ParseUserUtil takes email, password, then username.
        ParseUserUtil.createUserOnSignUp(email, password, username, callback);
    }

    public static void signIn(String email, final String password, final GeneralParseActionListener listener) {
        ParseUser.logInInBackground(email, password, new LogInCallback() {
            @Override
            public void done(ParseUser user, ParseException e) {
                // Success is judged only by a non-null user; otherwise the listener receives the
                // ParseException unchanged.
                if (user != null) {
                    listener.onSuccess();
                } else {
                    listener.onError(e);
                }
            }
        });
    }


}

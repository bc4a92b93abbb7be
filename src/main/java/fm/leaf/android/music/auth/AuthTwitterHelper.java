/*
 * Runs the Parse Twitter login for a fragment and reports the outcome through a
 * LeafGenericCallback. When login succeeds and a current Parse user exists, it reads the Twitter
 * id and screen name and passes them with the callback to ParseUserUtil.saveTwitterNewUser, which
 * reports the result; every other outcome goes to onError.
 */
package fm.leaf.android.music.auth;

import android.support.v4.app.Fragment;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseTwitterUtils;
import com.parse.ParseUser;

import fm.leaf.android.music.util.LeafGenericCallback;

public class AuthTwitterHelper {

    public static final void auth(Fragment fragment, final LeafGenericCallback callback) {
        ParseTwitterUtils.logIn(fragment.getContext(), new LogInCallback() {

            @Override
            public void done(ParseUser user, ParseException err) {
                if (err == null) {
                    if (ParseUser.getCurrentUser() != null) {
                        String twitterID = ParseTwitterUtils.getTwitter().getUserId();
                        String name = ParseTwitterUtils.getTwitter().getScreenName();
                        // err is null on this path, so a missing user object is reported as
                        // onError(null).
                        if (user == null) {
                            callback.onError(err);
                        } else {
                            ParseUserUtil.saveTwitterNewUser(callback, twitterID, name);
                        }
                    } else {
                        callback.onError(null);
                    }
                } else {
                    callback.onError(err);
                }
            }
        });
    }

}

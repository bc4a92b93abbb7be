// A small local stand-in for Smooch (io.smooch.core), because that library isn't served at a
// version that fits. Smooch's servers can't be reached here, so the user and the conversation are
// kept in memory (User.getCurrentUser(), getConversation()) and each call is logged under the tag
// "Smooch".
package io.smooch.core;

import android.app.Application;
import android.util.Log;

public class Smooch {

    static final String TAG = "Smooch";

    private static Settings settings;
    private static final Conversation conversation = new Conversation();

    /**
     * Starts with a user bound to the settings' user id, or an anonymous one when it has none.
     */
    public static synchronized void init(Application application, Settings settings) {
        Smooch.settings = settings;
        User.setCurrentUser(new User(settings.getUserId()));
        Log.i(TAG, "init " + application.getPackageName() + " userId=" + settings.getUserId());
    }

    /**
     * An anonymous current user becomes the given user and keeps what was set on it; a user with
     * another id is replaced by a new one.
     */
    public static synchronized void login(String userId, String jwt) {
        User current = User.getCurrentUser();
        if (current == null || (current.getUserId() != null && !current.getUserId().equals(userId))) {
            User.setCurrentUser(new User(userId));
        } else {
            current.setUserId(userId);
        }
        Log.i(TAG, "login userId=" + userId + " appToken=" + (settings != null ? settings.getAppToken() : null));
    }

    /**
     * The conversation with the app's team.
     */
    public static Conversation getConversation() {
        return conversation;
    }
}

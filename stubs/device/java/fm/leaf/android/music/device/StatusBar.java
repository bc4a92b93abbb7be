/*
 * Acts out the lock screen, home key, notification shade and push host for perform's actions. Home
 * and lock make Tasks leave, and unlock brings the app back unless home set away. Notifications
 * are read from the shadow NotificationManager and inflated from their RemoteViews. A push builds
 * an explicit intent to NotificationIntentService.
 */
package fm.leaf.android.music.device;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Iterator;

import static org.robolectric.Shadows.shadowOf;

/**
 * Part of the stand-in for the device, hosted by Robolectric: the lock screen, the home key and
 * the notification shade. "lock" turns the screen off (the app's screen stops, then
 * ACTION_SCREEN_OFF), "unlock" gets past the keyguard (the app's screen comes back unless the
 * user had left it, then ACTION_USER_PRESENT), "home" leaves the app. "notifications" prints the
 * app's notifications, each as its expanded view; "notification" taps the top one,
 * "notification &lt;id-name or text&gt;" one of its buttons. "push &lt;json&gt;" is the user opening
 * a push message: the push host starts the app's NotificationIntentService with the message's
 * keys as extras, an object as a HashMap of strings.
 */
class StatusBar {

    private static final String PUSH_SERVICE = "fm.leaf.android.music.app.NotificationIntentService";

    private final Tasks tasks;
    private boolean away;

    StatusBar(Tasks tasks) {
        this.tasks = tasks;
    }

    /** Does one of the actions above and returns what it prints, or null if it prints nothing. */
    String perform(String action, String argument) {
        Application app = RuntimeEnvironment.getApplication();
        switch (action) {
            case "home":
                away = true;
                tasks.leave();
                return null;
            case "lock":
                tasks.leave();
                app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
                return null;
            case "unlock":
                if (!away) {
                    tasks.comeBack();
                }
                app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
                return null;
            case "notifications":
                StringBuilder out = new StringBuilder();
                for (Notification notification : notifications()) {
                    out.append("notification").append(notification.contentIntent == null ? "" : " clickable").append('\n');
                    dump(expanded(notification), 1, out);
                }
                return out.length() == 0 ? "no notification" : out.substring(0, out.length() - 1);
            case "notification":
                return tap(argument);
            case "push":
                return push(app, argument);
            default:
                return "unknown action: " + action;
        }
    }

    private String tap(String name) {
        if (notifications().length == 0) {
            return "notification: none shown";
        }
        // Only the first notification in the manager's list is ever tapped; the others are printed
        // but cannot be reached.
        Notification notification = notifications()[0];
        if (name.isEmpty()) {
            if (notification.contentIntent == null) {
                return "notification: a tap does nothing";
            }
            away = false;
            return send(notification.contentIntent);
        }
        View view = find(expanded(notification), name);
        if (view == null) {
            return "notification: no visible view " + name;
        }
        view.performClick();
        return null;
    }

    private static String send(PendingIntent intent) {
        try {
            intent.send();
            return null;
        } catch (PendingIntent.CanceledException e) {
            return "notification: " + e;
        }
    }

    private static String push(Application app, String json) {
        Intent intent = new Intent().setClassName(app, PUSH_SERVICE);
        try {
            JSONObject message = new JSONObject(json);
            for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
                String key = keys.next();
                Object value = message.get(key);
                if (value instanceof JSONObject) {
                    HashMap<String, String> map = new HashMap<>();
                    for (Iterator<String> inner = ((JSONObject) value).keys(); inner.hasNext(); ) {
                        String name = inner.next();
                        map.put(name, ((JSONObject) value).getString(name));
                    }
                    intent.putExtra(key, map);
                } else {
                    // Numbers, booleans and arrays all become their string form here, and a nested
                    // object's values are read with getString, so every extra is a String or a map
                    // of Strings.
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            return "push: " + e.getMessage();
        }
        app.startService(intent);
        return null;
    }

    /** The notifications the app shows. */
    private static Notification[] notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
    }

    private static View expanded(Notification notification) {
        // Only one form is shown: the big content view when it is set, else the normal one,
        // inflated into a fresh FrameLayout each time.
        RemoteViews views = notification.bigContentView != null ? notification.bigContentView : notification.contentView;
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout shade = new FrameLayout(context);
        View view = views.apply(context, shade);
        shade.addView(view);
        return view;
    }

    private static View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (name.equals(Screen.idName(view))
                || (view instanceof TextView && name.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = Screen.idName(view);
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && text.length() > 0) {
                out.append(" \"").append(text).append('"');
            }
            // which image a button shows, e.g. play or pause
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                int image = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                out.append(image > 0 ? " [" + view.getResources().getResourceEntryName(image) + "]" : "");
            }
            out.append(view.isClickable() ? " clickable\n" : "\n");
            depth++;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), depth, out);
            }
        }
    }
}

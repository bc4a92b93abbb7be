// A small local stand-in for Countly messaging (ly.count.android.sdk.messaging.CountlyMessaging),
// because the served Countly SDK no longer has it and no version that has it fits. Countly's push
// service can't be reached here, so each registration and message open is logged under the tag
// "CountlyMessaging".
package ly.count.android.sdk.messaging;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class CountlyMessaging {

    private static final String TAG = "CountlyMessaging";

    /**
     * Which Countly push server a device registers with.
     */
    public enum CountlyMessagingMode {
        PRODUCTION
    }

    /**
     * Registers the device for push messages under the project; a message that is opened starts
     * activityClass.
     */
    public static void initMessaging(Activity activity, Class<? extends Activity> activityClass, String projectId, CountlyMessagingMode mode) {
        Log.i(TAG, "initMessaging " + activity.getPackageName() + " " + activityClass.getName() + " project=" + projectId + " mode=" + mode);
    }

    public static void recordMessageOpen(String messageId) {
        Log.i(TAG, "recordMessageOpen " + messageId);
    }

    /**
     * The action of the broadcasts sent when a push message arrives, one per application.
     */
    public static String getBroadcastAction(Context context) {
        return context.getApplicationContext().getPackageName() + ".countly.messaging";
    }
}

// A small local stand-in for Localytics (com.localytics.android), because that library isn't
// served at a version that fits. Localytics' servers can't be reached here, so the sessions it
// opens and closes and the intents it receives are logged under the tag "Localytics".
package com.localytics.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Localytics {

    private static final String TAG = "Localytics";

    /**
     * A session is open while an activity of the app is resumed.
     */
    public static void autoIntegrate(Application application) {
        Log.i(TAG, "autoIntegrate " + application.getPackageName());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                Log.i(TAG, "openSession " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.i(TAG, "closeSession " + activity.getClass().getSimpleName());
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + activity.getClass().getSimpleName() + " " + intent);
    }
}

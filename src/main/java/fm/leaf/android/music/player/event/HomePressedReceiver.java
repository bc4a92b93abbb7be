/*
 * Turns ACTION_CLOSE_SYSTEM_DIALOGS broadcasts into OnHomePressedListener calls. The extra
 * "reason" is compared without regard to case: "homeKey" calls onHomePressed and "recentApps"
 * calls onHomeLongPressed.
 */
package fm.leaf.android.music.player.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomePressedReceiver extends BroadcastReceiver {

    /**
     * Stays null when built with the no-argument constructor; the receiver then makes no calls.
     */
    private OnHomePressedListener listener = null;

    public HomePressedReceiver() {

    }

    public HomePressedReceiver(OnHomePressedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String SYSTEM_DIALOG_REASON_KEY = "reason";
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);

            // A missing reason or listener stops here, and reasons other than the two checked
            // below are ignored.
            if (reason != null && listener != null) {

                String SYSTEM_DIALOG_REASON_HOME_KEY = "homeKey";
                String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentApps";

                if (reason.equalsIgnoreCase(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    // short home press
                    listener.onHomePressed();
                }
                else {
                    if (reason.equalsIgnoreCase(SYSTEM_DIALOG_REASON_RECENT_APPS )) {
                        // long home press
                        listener.onHomeLongPressed();
                    }
                }
            }
        }
    }
}

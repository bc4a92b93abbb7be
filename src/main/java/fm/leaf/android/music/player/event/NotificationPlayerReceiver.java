/*
 * Routes notification button broadcasts to a NotificationPlayerListener. It acts only on intents
 * whose action is "NotificationPlayerReceiver" and whose extras hold an "action" int. That int
 * selects one of four callbacks.
 */
package fm.leaf.android.music.player.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NotificationPlayerReceiver extends BroadcastReceiver {

    /**
     * Set only by the one-argument constructor.
     */
    private NotificationPlayerListener listener;

    public NotificationPlayerReceiver() {

    }

    public NotificationPlayerReceiver(NotificationPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle extras = intent.getExtras();

        // Extras are tested before getAction, so an intent with no extras returns without reading
        // the action.
        if (extras != null && intent.getAction().equals("NotificationPlayerReceiver") && extras.containsKey("action")) {

            int action = extras.getInt("action");
            // The "action" key is removed from the intent after being read into action.
            intent.removeExtra("action");

            // Codes other than the four matched here are ignored.
            if (action == 1002) {

                listener.onNotificationPlayPauseClicked(extras);

            } else if (action == 1003) {

                listener.onNotificationPreviousClicked(extras);

            } else if (action == 1004) {

                listener.onNotificationNextClicked(extras);

            } else if (action == 1006) {

                listener.onNotificationCloseClicked(extras);

            }

        }
    }
}

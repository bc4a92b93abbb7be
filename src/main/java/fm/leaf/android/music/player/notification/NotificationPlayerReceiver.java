/*
 * Handles taps on the player notification's buttons. It reads the action code from broadcasts sent
 * under NotificationPlayerService.PLAYER_NOTIFICATION and turns it into one of three things: a
 * play toggle on the activity; a previous or next request posted on the app event bus, together
 * with an analytics event; or a request to stop the notification service.
 */
package fm.leaf.android.music.player.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.model.event.PlayerEvents;

public class NotificationPlayerReceiver extends BroadcastReceiver {

  /**
   * The play and close actions call into this activity, so those two actions need a receiver built
   * with the one-argument constructor.
   */
  private BaseActivity activity;

  public NotificationPlayerReceiver(BaseActivity activity) {
    this.activity = activity;
  }

  public NotificationPlayerReceiver() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Bundle bundle = intent.getExtras();
    if ((intent != null) && (intent.getAction() != null)) {
    }
    // Acts only on PLAYER_NOTIFICATION broadcasts that carry an action extra. That extra is
    // removed from the intent once it has been read.
    if (bundle != null && intent.getAction().equals(NotificationPlayerService.PLAYER_NOTIFICATION) && bundle.containsKey(NotificationConstants.ACTION_PARAMETER)) {
      int action = bundle.getInt(NotificationConstants.ACTION_PARAMETER);
      intent.removeExtra(NotificationConstants.ACTION_PARAMETER);
      // The codes match those set in NotificationPlayerService.createIntents, and any other code
      // is ignored. Both navigation actions are tracked with "Remote" as the source before the
      // event is posted.
      if (action == NotificationConstants.PLAY_VIDEO_ACTION) {
        activity.togglePlay("Remote");
      } else if (action == NotificationConstants.PREVIOUS_VIDEO_ACTION) {
        AnalyticsTracker.trackSelectPlayer("Previous", "Remote");
        LeafApplication.getEventBus().post(new PlayerEvents.RequestPreviousVideoEvent());
      } else if (action == NotificationConstants.NEXT_VIDEO_ACTION) {
        AnalyticsTracker.trackSelectPlayer("Next", "Remote");
        LeafApplication.getEventBus().post(new PlayerEvents.RequestNextVideoEvent());
      } else if (action == NotificationConstants.CLOSE_ACTION) {
        activity.stopPlayerNotificationService();
      }
    }
  }



}

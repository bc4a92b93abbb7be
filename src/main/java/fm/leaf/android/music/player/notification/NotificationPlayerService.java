/*
 * Runs a foreground service whose ongoing notification shows the current song and its playback
 * buttons. onStartCommand reads the asset, a button flag and a playing flag from the start intent
 * and calls createComponents. That method first builds the PendingIntents with createIntents, then
 * builds the collapsed and expanded RemoteViews through createNotificationView, which wires the
 * buttons to those intents. Button taps are broadcasts under PLAYER_NOTIFICATION, handled by
 * NotificationPlayerReceiver, and tapping the notification body opens MainActivity. Each start
 * rebuilds the notification under the same id, and onDestroy removes it.
 */
package fm.leaf.android.music.player.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;

public class NotificationPlayerService extends Service {

  /**
   * Intent action shared with NotificationPlayerReceiver, which checks for it before acting on a
   * broadcast.
   */
  public static final String PLAYER_NOTIFICATION = "NotificationPlayerReceiver";

  /**
   * These fields are filled by createIntents and read by createNotificationView, so createIntents
   * must run first.
   */
  private PendingIntent playBroadcast;
  private PendingIntent previousBroadcast;
  private PendingIntent nextBroadcast;
  private PendingIntent closeBroadcast;
  private PendingIntent openApp;

  //todo: this component needs a lot of refactoring
  private void createComponents(MediaAsset video, boolean enableVideoNavigation,
      boolean isPlaying) {
    // video must be non-null, because its getters are called directly without a check.
    String devString = video.getArtistName();
    String songString = video.getTitle();
    String streamingId = video.getStreamingId();
    // Must run before the views are built, because createNotificationView attaches the
    // PendingIntents this call stores in fields.
    createIntents(streamingId, isPlaying);
    // Builds an ongoing notification with the app name as title and text. The custom views
    // assigned below replace that default layout.
    Notification notification =
        new Notification.Builder(getApplicationContext()).setOngoing(true)
            .setSmallIcon(R.drawable.status_icon)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(getString(R.string.app_name))
            .setWhen(System.currentTimeMillis()).build();

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      notification = new Notification.Builder(getApplicationContext()).setOngoing(true)
              .setSmallIcon(R.drawable.status_icon)
              .setContentTitle(getString(R.string.app_name))
              .setContentText(getString(R.string.app_name))
              .setWhen(System.currentTimeMillis()).build();
    }
    // FLAG_NO_CLEAR stops the user's clear-all action from dismissing the notification.
    notification.flags  |= Notification.FLAG_NO_CLEAR;
    // A tap on the notification opens the app.
    notification.contentIntent = openApp;

    // contentView is the collapsed layout and bigContentView the expanded one. Both get the same
    // song data and button intents.
    notification.contentView =
        createNotificationCollapsedContent(notification, devString, video.getStreamingId(),
            songString, isPlaying, enableVideoNavigation);
    notification.bigContentView =
        createNotificationExpandedContent(notification, devString, video.getStreamingId(),
            songString, isPlaying, enableVideoNavigation);

    // Promotes the service to the foreground with this notification. Calling it again with the
    // same id replaces the notification on screen, so a new start intent updates it in place.
    startForeground(NotificationConstants.ID, notification);
  }

  /**
   * The four broadcast intents share the PLAYER_NOTIFICATION action and differ only in their
   * extras. Each therefore uses its action code as the request code; with equal request codes,
   * FLAG_UPDATE_CURRENT would merge them into one PendingIntent and the last extras would win.
   */
  private void createIntents(String streamingId, boolean isPlaying) {
    getApplicationContext().getPackageName();

    Intent demoIntent = new Intent(getApplicationContext(), MainActivity.class);
    demoIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    demoIntent.setAction(Intent.ACTION_MAIN);
    // FLAG_IMMUTABLE stops whoever fires the intent from changing it. FLAG_UPDATE_CURRENT replaces
    // the extras of any matching existing PendingIntent with the new ones.
    openApp = PendingIntent.getActivity(this, 0, demoIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Intent actionIntent = new Intent(NotificationPlayerService.PLAYER_NOTIFICATION);
    // Only the play intent carries the streaming id and the playing flag. The other three carry
    // just their action code.
    actionIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.PLAY_VIDEO_ACTION);
    actionIntent.putExtra(NotificationConstants.STREAMING_ID, streamingId);
    actionIntent.putExtra(NotificationConstants.IS_PLAYING_PARAMETER, isPlaying);
    playBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.PLAY_VIDEO_ACTION, actionIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    actionIntent = new Intent(NotificationPlayerService.PLAYER_NOTIFICATION);
    actionIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.PREVIOUS_VIDEO_ACTION);
    previousBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.PREVIOUS_VIDEO_ACTION, actionIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    actionIntent = new Intent(NotificationPlayerService.PLAYER_NOTIFICATION);
    actionIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.NEXT_VIDEO_ACTION);
    nextBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.NEXT_VIDEO_ACTION, actionIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    actionIntent = new Intent(NotificationPlayerService.PLAYER_NOTIFICATION);
    actionIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.CLOSE_ACTION);
    closeBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.CLOSE_ACTION, actionIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  /**
   * Builds one RemoteViews for either layout. isExpanded chooses the layout file, how the title
   * and artist are laid out, and whether hidden buttons keep their space.
   */
  private RemoteViews createNotificationView(Notification notification, boolean isExpanded,
      String devString, String streamingId, String songString, boolean isPlaying,
      boolean enableVideoNavigation) {
    int layout = R.layout.player_notification_collapsed;
    if (isExpanded) {
      layout = R.layout.player_notification_expanded;
    }
    RemoteViews
        contentView =
        new RemoteViews(getPackageName(), layout);

    contentView.setOnClickPendingIntent(R.id.notification_btn_play, playBroadcast);
    contentView.setOnClickPendingIntent(R.id.notification_btn_previous, previousBroadcast);
    contentView.setOnClickPendingIntent(R.id.notification_btn_next, nextBroadcast);
    contentView.setOnClickPendingIntent(R.id.notification_btn_close, closeBroadcast);

    // The play button shows a pause icon while playing, so the one button works as a toggle. For
    // example, isPlaying true gives notification_pause.
    if (isPlaying) {
      contentView.setImageViewResource(R.id.notification_btn_play, R.drawable.notification_pause);
    } else {
      contentView.setImageViewResource(R.id.notification_btn_play, R.drawable.notification_play);
    }
    if (isExpanded) {
      contentView
          .setTextViewText(R.id.notification_title, songString);
      contentView
          .setTextViewText(R.id.notification_credits, devString);
    } else {
      // collapsed layout shows title and credits on one line
      if (devString != null && !devString.isEmpty()) {
        // Example: title "Song" and artist "Band" give "Song - Band". An empty or null artist
        // leaves just the title, with no trailing dash.
        contentView.setTextViewText(R.id.notification_title,
            songString + " - " + devString);
      } else {
        contentView.setTextViewText(R.id.notification_title,
            songString);
      }

    }

    // Close is shown in every case, so it is offered even when the navigation buttons are hidden.
    contentView.setViewVisibility(R.id.notification_btn_close, View.VISIBLE);

    // Without navigation, the expanded layout hides the buttons with INVISIBLE, which keeps their
    // space. The collapsed layout uses GONE, which releases it.
    if (enableVideoNavigation) {
      contentView.setViewVisibility(R.id.notification_btn_play, View.VISIBLE);
      contentView.setViewVisibility(R.id.notification_btn_previous, View.VISIBLE);
      contentView.setViewVisibility(R.id.notification_btn_next, View.VISIBLE);
    } else {
      contentView
          .setViewVisibility(R.id.notification_btn_play, isExpanded ? View.INVISIBLE : View.GONE);
      contentView.setViewVisibility(R.id.notification_btn_previous,
          isExpanded ? View.INVISIBLE : View.GONE);
      contentView
          .setViewVisibility(R.id.notification_btn_next, isExpanded ? View.INVISIBLE : View.GONE);
    }

    // A null or empty artist hides the credits view but keeps its space.
    if(devString!= null && !devString.isEmpty()) {
      contentView.setViewVisibility(R.id.notification_credits, View.VISIBLE);
    }
    else{
      contentView.setViewVisibility(R.id.notification_credits, View.INVISIBLE);

    }

    // The title view is hidden when the song title is null or empty.
    if(songString!= null && !songString.isEmpty()) {
      contentView.setViewVisibility(R.id.notification_title, View.VISIBLE);
    }
    else{
      contentView.setViewVisibility(R.id.notification_title, View.INVISIBLE);

    }
    return contentView;
  }

  /**
   * Thin wrapper that calls createNotificationView with isExpanded set to false.
   */
  private RemoteViews createNotificationCollapsedContent(Notification notification, String devString,
      String streamingId, String songString, boolean isPlaying, boolean enableVideoNavigation) {
    return createNotificationView(notification, false, devString, streamingId, songString,
        isPlaying, enableVideoNavigation);
  }

  /**
   * Thin wrapper that calls createNotificationView with isExpanded set to true.
   */
  private RemoteViews createNotificationExpandedContent(Notification notification, String devString,
      String streamingId, String songString, boolean isPlaying, boolean enableVideoNavigation) {
    return createNotificationView(notification, true, devString, streamingId, songString, isPlaying,
        enableVideoNavigation);
  }


  @Override
  public void onDestroy() {
    // stopForeground(true) ends the foreground state and also removes the notification from the
    // status bar.
    close();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent != null) {
      // "asset" holds the MediaAsset parcel. "displayButtons" and "isPlaying" both default to true
      // when absent.
      MediaAsset video = intent.getParcelableExtra("asset");
      boolean enableVideoNavigation = intent.getBooleanExtra("displayButtons", true);
      boolean isPlaying = intent.getBooleanExtra("isPlaying", true);
      createComponents(video, enableVideoNavigation, isPlaying);
    }
    // START_STICKY_COMPATIBILITY is the sticky mode that does not guarantee onStartCommand is
    // called again after the service is killed. A sticky restart delivers a null intent, which the
    // check above skips without rebuilding the notification.
    return START_STICKY_COMPATIBILITY;
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    // This service is only started, never bound, so binding returns null.
    return null;
  }

  private void close() {
    stopForeground(true);
  }


}

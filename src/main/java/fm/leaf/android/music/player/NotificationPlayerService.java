/*
 * Keeps a foreground notification that shows the current video and offers play/pause, previous,
 * next and close buttons. Each start command with a Video extra rebuilds it: createIntents fills
 * the PendingIntent fields, and then createNotificationView builds a collapsed and an expanded
 * RemoteViews that use those fields. The views take their text and play icon from the video, and
 * Picasso loads a thumbnail into them. Button taps go out as broadcasts with the
 * PLAYER_NOTIFICATION action, and destroying the service removes the notification.
 */
package fm.leaf.android.music.player;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RemoteViews;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.explore.ExploreActivity;
import fm.leaf.android.music.model.Video;

public class NotificationPlayerService extends Service {
    /**
     * These are set by createIntents and read by createNotificationView, so they must be filled
     * before any view is built.
     */
    private PendingIntent playBroadcast;
    private PendingIntent previousBroadcast;
    private PendingIntent nextBroadcast;
    private PendingIntent closeBroadcast;
    private PendingIntent activityIntent;

    @Override
    public void onDestroy() {
        close();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart a service with a null intent, so no notification is built in that
        // case. A missing "video" extra would still fail in createComponents.
        if(intent != null) {
            Video video = intent.getParcelableExtra("video");
            boolean displayButtons = intent.getBooleanExtra("displayButtons", true);
            createComponents(video, displayButtons);
        }
        // START_STICKY_COMPATIBILITY asks the system to recreate the service if it is killed,
        // without promising that the last intent is delivered again.
        return START_STICKY_COMPATIBILITY;
    }

    private void close() {
        // Passing true removes the notification as well as leaving the foreground state.
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only by start commands.
        return null;
    }

    private void createComponents(Video video, boolean displayButtons) {
        // The play button's state is the reverse of the video's paused flag.
        boolean isPlaying = video.isPaused() == false;
        String artistName = video.getArtistName();
        String songName = video.getTitle();
        String streamingId = video.getStreamingId();

        // This must run before the RemoteViews are built, because they attach the PendingIntent
        // fields set here.
        createIntents(streamingId, isPlaying);

        Notification notification = new Notification.Builder(getApplicationContext())
                .setOngoing(true)
                .setSmallIcon(R.drawable.status_icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .build();
        if(Build.VERSION.SDK_INT >= 21) {
            notification = new Notification.Builder(getApplicationContext())
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.status_icon)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.app_name))
                    .setWhen(System.currentTimeMillis())
                    .build();
        }
        // FLAG_NO_CLEAR keeps the notification from being removed by the user's clear-all action.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        notification.contentIntent = activityIntent;
        // Custom layouts replace the builder's default content: contentView for the collapsed form
        // and bigContentView for the expanded form.
        notification.contentView = createNotificationCollapsedContent(notification, artistName, video.getStreamingId(), songName, isPlaying, displayButtons);
        notification.bigContentView = createNotificationExpandedContent(notification, artistName, video.getStreamingId(), songName, isPlaying, displayButtons);
        // The id is fixed at 1000, so each start command replaces the same notification instead of
        // adding a new one.
        startForeground(NotificationConstants.ID, notification);

    }

    private void createIntents(String streamingId, boolean isPlaying) {
        Intent i = getPackageManager().getLaunchIntentForPackage(LeafApplication.packageName);
        activityIntent = PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Starts ExploreActivity as a MAIN/LAUNCHER entry; this is the intent contentIntent ends
        // up using.
        Intent resultIntent = new Intent(getApplicationContext(), ExploreActivity.class);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resultIntent.setAction(Intent.ACTION_MAIN);
        activityIntent = PendingIntent.getActivity(this, 0, resultIntent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // All four broadcasts share one action, and PendingIntent matching ignores extras. The
        // different request codes (1002, 1003, 1004, 1006) are what keep them apart.
        // FLAG_UPDATE_CURRENT refreshes the extras each time, so the play button always carries
        // the current streaming id and isPlaying value.
        Intent playBroadcastIntent = new Intent(PlayerConstants.PLAYER_NOTIFICATION);
        playBroadcastIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.PLAY_VIDEO_ACTION);
        playBroadcastIntent.putExtra(NotificationConstants.STREAMING_ID, streamingId);
        playBroadcastIntent.putExtra(NotificationConstants.IS_PLAYING_PARAMETER, isPlaying);
        playBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.PLAY_VIDEO_ACTION, playBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent previousBroadcastIntent = new Intent(PlayerConstants.PLAYER_NOTIFICATION);
        previousBroadcastIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.PREVIOUS_VIDEO_ACTION);
        previousBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.PREVIOUS_VIDEO_ACTION, previousBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent nextBroadcastIntent = new Intent(PlayerConstants.PLAYER_NOTIFICATION);
        nextBroadcastIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.NEXT_VIDEO_ACTION);
        nextBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.NEXT_VIDEO_ACTION, nextBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent closeBroadcastIntent = new Intent(PlayerConstants.PLAYER_NOTIFICATION);
        closeBroadcastIntent.putExtra(NotificationConstants.ACTION_PARAMETER, NotificationConstants.CLOSE_ACTION);
        closeBroadcast = PendingIntent.getBroadcast(this, NotificationConstants.CLOSE_ACTION, closeBroadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private RemoteViews createNotificationView(Notification notification, boolean expanded, String artistName, String streamingId, String songName, boolean isPlaying, boolean displayButtons) {
        // Both forms share one builder; the flag picks the layout and changes how the text and the
        // hidden buttons are handled.
        int layoutId = expanded ? R.layout.player_notification_expanded : R.layout.player_notification_collapsed;
        RemoteViews remoteView = new RemoteViews(getPackageName(), layoutId);

        remoteView.setOnClickPendingIntent(R.id.notification_btn_play, playBroadcast);
        remoteView.setOnClickPendingIntent(R.id.notification_btn_previous, previousBroadcast);
        remoteView.setOnClickPendingIntent(R.id.notification_btn_next, nextBroadcast);
        remoteView.setOnClickPendingIntent(R.id.notification_btn_close, closeBroadcast);


        // While the video plays, the button shows the pause icon, the action a tap would take.
        if (isPlaying) {
            remoteView.setImageViewResource(R.id.notification_btn_play, R.drawable.notification_pause);
        } else {
            remoteView.setImageViewResource(R.id.notification_btn_play, R.drawable.notification_play);
        }

        // The expanded form shows title and artist in separate views. The collapsed form joins
        // them, for example "Song - Artist", or shows only "Song" when the artist is null or
        // empty.
        if(expanded) {
            remoteView.setTextViewText(R.id.notification_title, songName);
            remoteView.setTextViewText(R.id.notification_credits, artistName);
        } else {
            if(artistName == null || artistName.isEmpty()) {
                remoteView.setTextViewText(R.id.notification_title, songName);
            } else {
                remoteView.setTextViewText(R.id.notification_title, songName + " - " + artistName);
            }
        }

        String urlImage = PlayerConstants.YOUTUBE_THUMBNAIL_IMAGE_PATTERN.replaceAll("<videoId>", streamingId);
        // The expanded-image size is used for both layouts, and the bitmap is resized to a square
        // of that size.
        int size = (int)(getResources().getDimension(R.dimen.player_notification_expanded_image_size));

        // Picasso loads the image in the background and then re-posts notification 1000 with it.
        // NO_CACHE and NO_STORE mean each rebuild fetches the image again instead of reading or
        // filling the memory cache.
        Picasso.with(this).load(urlImage)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .resize(size, size)
                .centerInside().into(remoteView, R.id.notification_image, NotificationConstants.ID, notification);

        // Close button is always shown; playback buttons only when requested
        remoteView.setViewVisibility(R.id.notification_btn_close, View.VISIBLE);
        if(displayButtons) {
            remoteView.setViewVisibility(R.id.notification_btn_play, View.VISIBLE);
            remoteView.setViewVisibility(R.id.notification_btn_previous, View.VISIBLE);
            remoteView.setViewVisibility(R.id.notification_btn_next, View.VISIBLE);
        } else {
            // When the buttons are hidden, the expanded layout keeps their space (INVISIBLE) and
            // the collapsed layout removes it (GONE).
            remoteView.setViewVisibility(R.id.notification_btn_play, expanded?View.INVISIBLE:View.GONE);
            remoteView.setViewVisibility(R.id.notification_btn_previous, expanded?View.INVISIBLE:View.GONE);
            remoteView.setViewVisibility(R.id.notification_btn_next, expanded?View.INVISIBLE:View.GONE);
        }

        // An empty artist or title hides that text view but keeps its space in the layout.
        if(artistName == null || artistName.isEmpty()) {
            remoteView.setViewVisibility(R.id.notification_credits, View.INVISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.notification_credits, View.VISIBLE);
        }

        if(songName == null || songName.isEmpty()) {
            remoteView.setViewVisibility(R.id.notification_title, View.INVISIBLE);
        } else {
            remoteView.setViewVisibility(R.id.notification_title, View.VISIBLE);
        }

        return remoteView;
    }

    /**
     * Collapsed and expanded views are separate objects, built from the same data with the
     * expanded flag set differently.
     */
    private RemoteViews createNotificationCollapsedContent(Notification notification, String artistName, String streamingId, String songName, boolean isPlaying, boolean displayButtons) {
        return createNotificationView(notification, false, artistName, streamingId, songName, isPlaying, displayButtons);
    }

    private RemoteViews createNotificationExpandedContent(Notification notification, String artistName, String streamingId, String songName, boolean isPlaying, boolean displayButtons) {
        return createNotificationView(notification, true, artistName, streamingId, songName, isPlaying, displayButtons);
    }
}

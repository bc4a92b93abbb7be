/*
 * Turns taps on the floating player's controls into player actions. Each method reads or updates
 * the QueueState held by the service's messenger, sends the matching message to the client through
 * it, and adjusts the service's player view or starts an activity. Repeat and shuffle keep the
 * local playing options in step with what they send, so the next click decides from the new state.
 * Activities are started from the service itself, so every intent passed to startActivity carries
 * FLAG_ACTIVITY_NEW_TASK.
 */
package fm.leaf.android.music.player;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.auth.NotLoggedInActivity;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.user.playlist.MyPlaylistsActivity;

public class PlayerUserActionHandler {

    FloatingPlayerService service;

    public PlayerUserActionHandler(FloatingPlayerService service) {
        this.service = service;
    }

    /**
     * Shrinks the player and then routes by session status: a logged-in user goes through
     * PlayerIntermediateActivity, with the target activity's class name under task, while anyone
     * else gets NotLoggedInActivity carrying a ready-made playlists intent under
     * goToUserPlaylistsIntent.
     */
    void addVideoToPlaylist(Video video) {
        service.makePlayerMinSize();
        // session status 1 means the user is logged in
        boolean userHasLoggedIn = service.getPlayerSessionStatus() == 1;
        if (userHasLoggedIn) {
            Intent test = new Intent(service, PlayerIntermediateActivity.class);
            test.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            test.putExtra("task", MyPlaylistsActivity.class.getName());
            test.putExtra("comesFromPlayer", true);
            test.putExtra("videoToAddStreamingId", video.getStreamingId());
            test.putExtra("videoToAddDuration", video.getDuration());
            test.putExtra("videoToAddArtistName", video.getArtistName());
            test.putExtra("videoToAddTitle", video.getTitle());
            test.putExtra("useModalAnimationsOnBackPressed", true);
            service.startActivity(test);
        } else {
            // Not started here; it travels inside the dialog intent and carries the same video
            // extras as the logged-in path.
            Intent userPlaylistsIntent = new Intent(service, MyPlaylistsActivity.class);
            userPlaylistsIntent.putExtra("comesFromPlayer", true);
            userPlaylistsIntent.putExtra("videoToAddStreamingId", video.getStreamingId());
            userPlaylistsIntent.putExtra("videoToAddArtistName", video.getArtistName());
            userPlaylistsIntent.putExtra("videoToAddDuration", video.getDuration());
            userPlaylistsIntent.putExtra("videoToAddTitle", video.getTitle());
            userPlaylistsIntent.putExtra("useModalAnimationsOnBackPressed", true);
            Intent dialogIntent = new Intent(service, NotLoggedInActivity.class);
            dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            dialogIntent.putExtra("goToUserPlaylistsIntent", userPlaylistsIntent);
            service.startActivity(dialogIntent);
        }
    }

    void onShareButtonClicked() {
        shareVideo(service.messenger.queueState.currentVideo);
    }

    /**
     * Reports the share to the client before shrinking the player and opening the system chooser.
     */
    void shareVideo(Video video) {
        service.messenger.sendOnVideoShared(video);
        service.makePlayerMinSize();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String pageUrl = "http://www.musicplayer.example/s/" + video.getStreamingId();
        String hashTag = "#NowPlaying";
        String message;

        // The artist part is added only when the artist name is non-null and non-empty; for title
        // Song and an empty artist, the text is #NowPlaying 'Song' followed by the handle and the
        // page link.
        if (video.getArtistName() != null && !video.getArtistName().isEmpty()) {
            message = hashTag + " '" + video.getTitle() + " • " + video.getArtistName() + "' on @musicplayer " + pageUrl;
        } else {
            message = hashTag + " '" + video.getTitle() + "' on @musicplayer " + pageUrl;
        }

        intent.putExtra(Intent.EXTRA_TEXT, message);
        Intent intent1 = Intent.createChooser(intent, service.getString(R.string.how_do_you_want_to_share)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(intent1);
    }

    /**
     * Cycles three modes, one per click: repeat queue, then repeat song (label repeat1), then off,
     * then back to repeat queue. Each branch sends both flags and sets both locally, so at most
     * one of the two is on afterwards.
     */
    void onRepeatClicked(View view) {
        LeafButton repeatButton = (LeafButton) view;
        if (service.messenger.queueState.playingOptions.isRepeatOn()) {
            repeatButton.setTextColor(ContextCompat.getColor(repeatButton.getContext(), R.color.brand_main));
            repeatButton.setText(repeatButton.getContext().getString(R.string.repeat1));
            service.messenger.sendSetRepeatMessage(false);
            service.messenger.sendSetRepeatSongMessage(true);
            service.messenger.queueState.playingOptions.setRepeatOn(false);
            service.messenger.queueState.playingOptions.setRepeatSongOn(true);
        } else if (service.messenger.queueState.playingOptions.isRepeatSongOn()) {
            repeatButton.setTextColor(ContextCompat.getColor(repeatButton.getContext(), R.color.info_panel_button_color));
            repeatButton.setText(repeatButton.getContext().getString(R.string.repeat));
            service.messenger.sendSetRepeatMessage(false);
            service.messenger.sendSetRepeatSongMessage(false);
            service.messenger.queueState.playingOptions.setRepeatOn(false);
            service.messenger.queueState.playingOptions.setRepeatSongOn(false);
        } else {
            repeatButton.setTextColor(ContextCompat.getColor(repeatButton.getContext(), R.color.brand_main));
            repeatButton.setText(repeatButton.getContext().getString(R.string.repeat));
            service.messenger.sendSetRepeatMessage(true);
            service.messenger.sendSetRepeatSongMessage(false);
            service.messenger.queueState.playingOptions.setRepeatOn(true);
            service.messenger.queueState.playingOptions.setRepeatSongOn(false);
        }
    }

    /**
     * Toggles shuffle; the local flag flips along with the message, so the next click reads the
     * new value.
     */
    void onShuffleClicked(View view) {
        LeafButton shuffleButton = (LeafButton) view;
        if (service.messenger.queueState.playingOptions.isShuffleOn()) {
            shuffleButton.setTextColor(ContextCompat.getColor(view.getContext(), R.color.info_panel_button_color));
            service.messenger.sendUnShuffleQueueMessage();
            service.messenger.queueState.playingOptions.setShuffleOn(false);
        } else {
            service.messenger.queueState.playingOptions.setShuffleOn(true);
            shuffleButton.setTextColor(ContextCompat.getColor(view.getContext(), R.color.brand_main));
            service.messenger.sendShuffleQueueMessage();
        }
    }

    /**
     * Only removing the current entry changes playback. Unless repeat-song is on, the index sent
     * to the client steps back by one (removing index 3 sends 2, removing index 0 sends -1). Then,
     * if the local queue still lists videos, playback pauses and the next video is requested. The
     * time labels are reset in every case.
     */
    void onVideoRemoved(int removedIndex) {
        if (removedIndex == service.messenger.queueState.currentVideoIndex) {
            if (!service.messenger.queueState.playingOptions.isRepeatSongOn()) {
                service.messenger.sendSetCurrentVideoIndexMessage(removedIndex - 1);
            }
            if (service.messenger.queueState.videos.size() > 0) {
                service.pauseVideo();
                service.messenger.sendNextVideoMessage();
            }
        }
        service.resetTimeTextViews();
    }

    /**
     * Other player states leave the size unchanged; from full screen, landscape drops straight to
     * the minimum size instead of normal size.
     */
    void onFullScreenButtonClicked() {
        // player state 1 is the minimum size, 3 is full screen
        if (service.videoPlayerState == 1) {
            service.makePlayerFullScreenSize(false);
        } else if (service.videoPlayerState == 3) {
            if (service.isLandscape()) {
                service.makePlayerMinSize();
            } else {
                service.makePlayerNormalSize(false);
            }
        }
    }

    /**
     * Only the request is sent here; the current video is replaced only when a code 11 message
     * comes back through the incoming handler.
     */
    void onPreviousButtonClicked() {
        service.resetTimeTextViews();
        service.messenger.sendPreviousVideoMessage();
    }

    void onPlayButtonClicked() {
        // With no current video the tap does nothing; otherwise the video's own paused flag picks
        // the direction, and it is flipped after the service call.
        if (service.messenger.queueState.currentVideo != null) {
            if (!service.messenger.queueState.currentVideo.isPaused()) {
                service.pauseVideo();
                service.messenger.queueState.currentVideo.setIsPaused(true);
            } else {
                service.unPauseVideo();
                service.messenger.queueState.currentVideo.setIsPaused(false);
            }
        }
    }

    /**
     * The current video changes only when a code 10 message arrives back through the incoming
     * handler.
     */
    void onNextButtonClicked() {
        service.resetTimeTextViews();
        service.messenger.sendNextVideoMessage();
    }

    /**
     * The row's title view must carry its queue position as an Integer tag; a null tag fails when
     * it is unboxed for the message.
     */
    void onQueuedVideoSelected(View view) {
        TextView title = ((TextView) view.findViewById(R.id.title));
        Integer index = (Integer) title.getTag();
        service.messenger.sendPlaySpecificVideoMessage(index);
    }
}

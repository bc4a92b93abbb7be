package fm.leaf.android.music.player.youtube.facade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.event.QueueEvents;
import fm.leaf.android.music.player.MediaPlayer;
import fm.leaf.android.music.player.youtube.MessagesConstants;
import fm.leaf.android.music.player.youtube.YoutubePlayerMirroredInfo;
import fm.leaf.android.music.player.youtube.service.AndroidJavascriptInterface;
import fm.leaf.android.music.player.youtube.service.YoutubePlayer;
import fm.leaf.android.music.util.SharedPreferencesManager;

public class YoutubePlayerProxy implements MediaPlayer,
		 InputMessenger.PlayerIncomingMessagesListener {

	/**
	 * Static, so every proxy instance reads and writes the same mirrored state, and it outlives
	 * any single instance.
	 */
	private static YoutubePlayerMirroredInfo info = new YoutubePlayerMirroredInfo(-1, -1);

	private Context context;

	private YoutubeProxyCommunicationManager youtubeProxyCommunicationManager;

	/**
	 * Set by play when the player is not ready yet, and cleared once onPlayerReady consumes it.
	 */
	private boolean whenReadyStartPlaying = false;

	public YoutubePlayerProxy(Context context) {
		this.context = context;
		youtubeProxyCommunicationManager = new YoutubeProxyCommunicationManager(this);
	}

	@Override
	public void bind(Bundle extras) {
		Intent intent = new Intent(context, YoutubePlayer.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// The connection is created before bindService so getServiceConnection returns this new
		// one; unbind passes the same object to unbindService, which requires the connection used
		// for binding.
		youtubeProxyCommunicationManager.createServiceConnection();
		context.bindService(intent, youtubeProxyCommunicationManager.getServiceConnection(), Context.BIND_AUTO_CREATE);
	}

	public void bind() {
		bind(null);
	}

	@Override
	public void unbind() {
		// The release message goes out while the service is still bound; after unbindService the
		// link may be gone.
		youtubeProxyCommunicationManager.releaseCommunication();
		context.unbindService(youtubeProxyCommunicationManager.getServiceConnection());
	}

	@Override
	public void play(MediaAsset mediaAsset) {
        if (info.isPlayerReady()) {
            youtubeProxyCommunicationManager.sendPlayAssetMessage(mediaAsset);
        } else {
            displayPlayer();
			whenReadyStartPlaying = true;
        }
	}

	public void displayPlayer() {
		youtubeProxyCommunicationManager.sendDisplayMessage();
	}

	public void unHidePlayer() {
		getInfo().setHidden(false);
		getInfo().setPreviousModeBeforeHiding(-1);
		youtubeProxyCommunicationManager.sendUnHideMessage();
	}

	public void hidePlayer() {
		getInfo().setHidden(true);
		// The current mirrored mode is recorded as the pre-hide mode, and unHidePlayer clears it
		// back to -1; the mirror changes before the message is sent.
		getInfo().setPreviousModeBeforeHiding(getInfo().getMode());
		youtubeProxyCommunicationManager.sendHideMessage();
	}

	/**
	 * Unlike pause, this updates the mirrored state immediately instead of waiting for
	 * onPlayerStateChanged.
	 */
	public void pausePlayer() {
		// 2 = paused
		getInfo().setState(2);
		youtubeProxyCommunicationManager.sendPauseMessage();
	}

	public void unPausePlayer() {
		// 1 = playing
		getInfo().setState(1);
		youtubeProxyCommunicationManager.sendPlayMessage();
	}

	@Override
	public void onRequestNextVideo() {
        AnalyticsTracker.trackSelectPlayer("Next", "App");
        LeafApplication.getEventBus().post(new PlayerEvents.RequestNextVideoEvent());
	}

    @Override
    public void onProgressSeekBarClicked() {
        AnalyticsTracker.trackSelectPlayer("Scrub", "App");
    }

    @Override
    public void onVideoPlayed(MediaAsset asset, double currentPercentageValue, double totalTimeValue) {
        AnalyticsTracker.trackPlaySong(asset, currentPercentageValue, totalTimeValue);
    }

    @Override
    public void onMinimizeButtonClickedDuringFullScreen() {
        LeafApplication.getEventBus().postSticky(new PlayerEvents.MinimizeClickedOnFullScreen());
    }

    @Override
	public void onRequestPreviousVideo() {
        AnalyticsTracker.trackSelectPlayer("Previous", "App");
        LeafApplication.getEventBus().post(new PlayerEvents.RequestPreviousVideoEvent());
	}

	@Override
	public void onSetTotalTime(int seconds) {
		info.setTotalTime(seconds);
		// Total duration and mode are posted sticky so a subscriber registering later still gets
		// the last value; current time uses a plain post.
		LeafApplication.getEventBus().postSticky(new PlayerEvents.TotalDurationReceivedEvent(seconds));
	}

	@Override
	public void onSetCurrentTime(int seconds) {
		info.setCurrentTime(seconds);
        LeafApplication.getEventBus().post(new PlayerEvents.CurrentTimeReceivedEvent(seconds));
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
        LeafApplication.getEventBus().post(new PlayerEvents.PlayerTouchEvent(event));
	}

    @Override
    public void onPauseClicked() {
        AnalyticsTracker.trackSelectPlayer("Pause", "App");
    }

    @Override
    public void onPlayClicked() {
        AnalyticsTracker.trackSelectPlayer("Play", "App");
    }

    @Override
	public void onPlayerReady() {
		info.setPlayerReady(true);
		// The flag is cleared before sending so a second ready callback does not replay the play
		// request.
		if(whenReadyStartPlaying) {
			whenReadyStartPlaying = false;
			youtubeProxyCommunicationManager.sendPlayCurrentAssetMessage();
		}
	}

    @Override
    public void onExitFullScreenClicked() {
        AnalyticsTracker.trackSelectPlayer("FullScreen", "App");
    }

    /**
     * The four below come from the player's own buttons, so their events are marked as triggered
     * by the player and are not sent back to it.
     */
    @Override
    public void onIsRepeatAllOn() {
        AnalyticsTracker.trackSelectPlayer("RepeatAll", "App");
        QueueEvents.IsRepeatAllOn event = new QueueEvents.IsRepeatAllOn();
        event.triggeredByPlayer = true;
        LeafApplication.getEventBus().post(event);
    }

    /**
     * Unlike the other three, this records no analytics event.
     */
    @Override
    public void onIsNoRepeatOn() {
        QueueEvents.IsNoRepeatOn event = new QueueEvents.IsNoRepeatOn();
        event.triggeredByPlayer = true;
        LeafApplication.getEventBus().post(event);
    }

    @Override
    public void onIsShuffleOn(boolean isShuffleOn) {
        AnalyticsTracker.trackSelectPlayer("Shuffle", "App");
        QueueEvents.ShuffleTurned event = new QueueEvents.ShuffleTurned(isShuffleOn);
        event.triggeredByPlayer = true;
        LeafApplication.getEventBus().post(event);
    }

    @Override
    public void onIsRepeatOneOn() {
        AnalyticsTracker.trackSelectPlayer("RepeatOne", "App");
        QueueEvents.IsRepeatOneOn event = new QueueEvents.IsRepeatOneOn();
        event.triggeredByPlayer = true;
        LeafApplication.getEventBus().post(event);
    }

    @Override
    public void onQualityChangeInPlayer(String quality) {
        AnalyticsTracker.trackChangeQuality(quality);
        // A quality picked in the player is stored both as the chosen quality and as the quality
        // to play, so a "default" pick makes the connectivity receiver switch quality by network
        // again.
        SharedPreferencesManager.writeChosenVideoQuality(context, quality);
        SharedPreferencesManager.writeVideoQuality(context, quality);
    }

    @Override
    public void play() {
        youtubeProxyCommunicationManager.sendPlayMessage();
    }

    @Override
    public void pause() {
        youtubeProxyCommunicationManager.sendPauseMessage();
    }

    @Override
	public void onPlayerStateChanged(int state) {
		// states: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering
		switch(state) {
			case AndroidJavascriptInterface.YT_UNSTARTED_PLAYER_STATE:
				LeafApplication.getEventBus().post(new PlayerEvents.PlayerUnStartedEvent());
				break;
			case AndroidJavascriptInterface.YT_ENDED_PLAYER_STATE:
				LeafApplication.getEventBus().post(new PlayerEvents.PlayerEndedEvent());
				break;
			case AndroidJavascriptInterface.YT_PLAYING_PLAYER_STATE:
				LeafApplication.getEventBus().post(new PlayerEvents.PlayerPlayingEvent());
				break;
			case AndroidJavascriptInterface.YT_PAUSE_PLAYER_STATE:
				LeafApplication.getEventBus().post(new PlayerEvents.PlayerPausedEvent());
				break;
			case AndroidJavascriptInterface.YT_BUFFERING_PLAYER_STATE:
				LeafApplication.getEventBus().post(new PlayerEvents.PlayerBufferingEvent());
				break;
			default:
                break;
		}
		// The state is stored after the event is posted and for every value, including ones
		// outside the five listed.
		info.setState(state);
	}

	@Override
	public void onPlayerModeChanged(int mode) {
		info.setMode(mode);
		LeafApplication.getEventBus().postSticky(new PlayerEvents.PlayerModeChangedEvent(mode));
	}

	@Override
	public void onPlayerIsHiddenChanged(boolean isHidden) {
		info.setHidden(isHidden);
	}
	
	/**
	 * Sends only when the mirror, fed by onPlayerModeChanged, does not already show minimized
	 * mode; maximize works the same way, while normalize always sends.
	 */
	public void minimize() {
		// 1 = minimized mode
		if(info.getMode() != 1) {
			youtubeProxyCommunicationManager.sendMinimizeMessage();
		}
	}

	public void maximize() {
		// 2 = maximized mode
		if(info.getMode() != 2) {
			youtubeProxyCommunicationManager.sendMaximizeMessage();
		}
	}

	public void normalize() {
		youtubeProxyCommunicationManager.sendNormalizeMessage();
	}

	@Override
	public void seek(int seconds) {
		youtubeProxyCommunicationManager.sendSeekMessage(seconds);
	}

	public YoutubePlayerMirroredInfo getInfo() {
		return info;
	}

	public void onSlidingUpOffsetChanged(float percentage) {
		youtubeProxyCommunicationManager.sendSlideUpPanelOffsetChanged(percentage);
	}

    /**
     * Repeat modes carry no payload; the code alone tells the player which mode is on.
     */
    public void sendOnRepeatAllOnToPlayer() {
        youtubeProxyCommunicationManager.sendMessage(MessagesConstants.MESSAGE_IS_REPEAT_ALL_ON);
    }

    public void sendOnRepeatOneOnToPlayer() {
        youtubeProxyCommunicationManager.sendMessage(MessagesConstants.MESSAGE_IS_REPEAT_ONE_ON);
    }

    public void sendOnNoRepeatOnToPlayer() {
        youtubeProxyCommunicationManager.sendMessage(MessagesConstants.MESSAGE_IS_NO_REPEAT_ON);
    }

    public void sendOnShuffleChanged(boolean isShuffleOn) {
        Bundle bundle = new Bundle();
        // The key "v" matches what InputHandler reads for incoming shuffle and quality messages,
        // since these codes travel both ways.
        bundle.putBoolean("v", isShuffleOn);
        youtubeProxyCommunicationManager.sendMessage(MessagesConstants.MESSAGE_IS_SHUFFLE_ON, bundle);
    }

    public void sendQualityChangedMessage(String newQuality) {
        Bundle bundle = new Bundle();
        bundle.putString("v", newQuality);
        youtubeProxyCommunicationManager.sendMessage(MessagesConstants.MESSAGE_VIDEO_QUALITY_CHANGED, bundle);
    }
}

/*
 * Runs a YouTube iframe player inside an Android Service: bound clients get a binder from
 * ServiceCommunicationManager, YoutubePlayerViewManager owns the on-screen player, and
 * YoutubePlayerMirroredInfo keeps the shared mode, state, times and playing options. Calls from
 * the app (play, seek, quality, panel offset) and callbacks from the web page
 * (IFramePlayerListener) both update that info first, then push the change back to the app through
 * the messenger. Mode values used here are -1 (not yet shown), 0 (normal), 1 (minimized) and 2
 * (full screen); state values are -1 unstarted, 0 ended, 1 playing, 2 paused and 3 buffering.
 */
package fm.leaf.android.music.player.youtube.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.player.youtube.MessagesConstants;
import fm.leaf.android.music.player.youtube.YoutubePlayerMirroredInfo;
import fm.leaf.android.music.player.youtube.service.YoutubePlayerViewManager.DIRECTION;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.SharedPreferencesManager;

public class YoutubePlayer extends Service {

    public static final String TAG = YoutubePlayer.class.getSimpleName();
    private MediaAsset currentMediaAsset;
    private ServiceCommunicationManager messenger;
    YoutubePlayerViewManager view;
    YoutubePlayerMirroredInfo info;
    private boolean firstTimeBeingDisplayed = true;
    private String playerUrl = null;
    /**
     * -1 marks that no panel offset has been seen yet; wasSlidingUpPanelJustOpen relies on it.
     */
    private float latestPanelOffset = -1;
    private float latestPercentagePanelOffset = -1;
    private IFramePlayerListener iFramePlayerListener;
    /**
     * Set when the page reports the end of a video, so play() does not send a second played event
     * for the same asset.
     */
    private boolean videoPlayedEndedEventSent = false;

    @Override
    public void onCreate() {
        super.onCreate();
        iFramePlayerListener = new IFramePlayerListener();
        messenger = new ServiceCommunicationManager(this);
        info = new YoutubePlayerMirroredInfo(-1, -1);
        // Resets the stored quality choice to the default on each service creation; onBind may
        // then overwrite it from the intent.
        SharedPreferencesManager.writeChosenVideoQuality(this, YoutubePlayerConstants.AUTO_VIDEO_QUALITY);

        View.OnClickListener playerButtonClicked = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayerButtonClicked(view);
            }
        };

        // The view manager needs the listener at construction so every player button routes into
        // onPlayerButtonClicked.
        view = new YoutubePlayerViewManager(this, playerButtonClicked);
        view.setWebViewTouchListener();
        view.hideFullScreenViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view.destroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true asks the system to call onRebind, not onBind, when clients bind again, so
        // the page load below happens on the first bind.
        return true;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The URL must be built before the page is loaded, and the quality stored before the view
        // reads the current quality option.
        readPlayerUrl(intent);
        loadPlayerWebPage();
        readVideoQuality(intent);
        view.loadCurrentQualityOption();
        view.setQualityListener();
        return messenger.getIncomingBinder();
    }

    private void readVideoQuality(Intent arguments) {
        String quality = arguments.getStringExtra("quality");
        if (quality != null && !quality.isEmpty()) {
            SharedPreferencesManager.writeChosenVideoQuality(this, quality);
        }else {
            SharedPreferencesManager.writeChosenVideoQuality(this, YoutubePlayerConstants.AUTO_VIDEO_QUALITY);
        }
    }

    private void loadPlayerWebPage() {
        view.loadPlayerWebPage(playerUrl);
    }

    private void readPlayerUrl(Intent intent) {
        playerUrl = intent.getStringExtra("player_url");
        if (playerUrl == null) {
            playerUrl = YoutubePlayerConstants.DEFAULT_PLAYER_URL;
        }
        // Query parameters ask for autoplay without native controls; the random seed makes each
        // load URL differ.
        playerUrl = playerUrl + "?client=a&env=p&autoplay=1&controls=0&seed=" + generateSeed();
    }

    private int generateSeed() {
        // Math.random() is in [0,1), so multiplying by 1000001 and truncating yields 0 to 1000000
        // inclusive.
        return 0 + (int)(Math.random() * ((1000000 - 0) + 1));
    }

    public boolean isPlayerReady() {
        return info.isPlayerReady();
    }

    public IFramePlayerListener getiFramePlayerListener() {
        return iFramePlayerListener;
    }

    public void onQualityChanged(String qualityString) {
        messenger.sendOnQualityChanged(qualityString);
        view.hideQualityPanel();
        // Reloads the current asset so the newly chosen quality takes effect.
        view.loadAsset(currentMediaAsset);
    }

    public void onQualityChangedFromTheApp(String qualityString) {
        SharedPreferencesManager.writeVideoQuality(this, qualityString);
        SharedPreferencesManager.writeChosenVideoQuality(this, qualityString);
        view.loadCurrentQualityOption();
        view.loadAsset(currentMediaAsset);
    }

    public void onSlideUpPanelOffsetChanged(float offset) {
        // By Java precedence this runs when mode is 0, or when mode is 1 and the offset is
        // non-negative.
        if (offset >= 0 && info.getMode() == 1 || info.getMode() == 0) {
            int offsetPercentage = Math.round(offset * 100);

            // Repeated offsets and the initial 0 report are ignored; the percentage check below
            // also drops moves within the same whole percent, e.g. 0.251 then 0.254 both give 25.
            if (offset != latestPanelOffset && !wasSlidingUpPanelJustOpen(offset)) {
                final DIRECTION swipeDirection;
                // The offset falls as the panel moves down: 1 is expanded, 0 collapsed.
                if (offset < latestPanelOffset) {
                    swipeDirection = DIRECTION.TOP_BOTTOM;
                } else {
                    swipeDirection = DIRECTION.BOTTOM_TOP;
                }
                latestPanelOffset = offset;
                if (latestPercentagePanelOffset != offsetPercentage) {
                    int percent = Math.round(offsetPercentage * 100);
                    latestPercentagePanelOffset = offsetPercentage;
                    // Example: offset 0.5 then 0.25 is TOP_BOTTOM at 25 percent, which minimizes;
                    // 0.5 then 0.8 is BOTTOM_TOP at 80, which normalizes.
                    resize(swipeDirection, offsetPercentage);
                }
            }
        }
    }

    private boolean wasSlidingUpPanelJustOpen(float offset) {
        // True only for an offset of 0 arriving before any other offset; latestPanelOffset then
        // stays -1.
        return offset == 0 && latestPanelOffset == -1;
    }

    /**
     * Thresholds of 30 and 70 leave a band where neither size change happens. Mode is set here
     * before minimize or normalize, so their updateMode call finds no change and sends no mode
     * message.
     */
    public void resize(DIRECTION direction, float percentage) {
        if (direction == DIRECTION.TOP_BOTTOM) {
            if (percentage <= 30 && info.getMode() != 1) {
                info.setMode(1);
                minimize();
            }
        } else {
            if (percentage > 70 && info.getMode() != 0) {
                info.setMode(0);
                normalize();
            }
        }
    }

    public void play(MediaAsset mediaAsset) {
        // An asset replaced before it ended still gets its played event, with whatever time was
        // reached.
        if (currentMediaAsset != null && !videoPlayedEndedEventSent) {
            messenger.sendVideoPlayedEventMessage(currentMediaAsset, info.getCurrentTime(), info.getTotalTime());
        }
        videoPlayedEndedEventSent = false;
        currentMediaAsset = mediaAsset;
        info.setCurrentTime(0);
        view.updateCurrentTimeFields(0);
        updateState(-1);
        // Mode -1 means the player has never been shown, so the first play makes it visible.
        if (info.getMode() == -1) {
            displayView();
        }
        view.loadAsset(mediaAsset);
    }

    public void minimize() {
        view.makePlayerMinSize();
        updateMode(1);
    }

    public void normalize(boolean maximizing) {
        view.makePlayerNormalSize(maximizing);
        updateMode(0);
    }

    public void normalize() {
        view.makePlayerNormalSize();
        updateMode(0);
    }

    public void maximize(boolean displayAsPopUp) {
        view.makePlayerFullScreenSize(displayAsPopUp);
        updateMode(2);
    }

    public void maximize() {
        view.makePlayerFullScreenSize();
        updateMode(2);
    }

    public void onTouchEvent(MotionEvent event) {
        Bundle data = new Bundle();
        data.putParcelable("event", event);
        messenger.sendOutgoingMessage(MessagesConstants.MESSAGE_ON_TOUCH_EVENT, data);
    }

    /**
     * Landscape opens straight into full screen; portrait always starts minimized.
     */
    public void displayView() {
        if (view.isLandscape()) {
            updateMode(2);
            view.makePlayerFullScreenSize();
        } else {
            if (firstTimeBeingDisplayed) {
                firstTimeBeingDisplayed = false;
                updateMode(1);
                view.makePlayerMinSize();
            } else {
                updateMode(1);
                view.makePlayerMinSize();
            }
        }
    }

    public void unHide() {
        view.unHide();
        // Only normal or full-screen players are restored to normal size; a player minimized
        // before hiding stays minimized.
        if (info.getPreviousModeBeforeHiding() == 0 || info.getPreviousModeBeforeHiding() == 2) {
            normalize(false);
        }
        updateIsHidden(false);
        info.setPreviousModeBeforeHiding(-1);
    }

    public void hide(boolean orientationChanged) {
        view.hide();
        // The mode must be recorded before minimize(), which switches it to 1.
        info.setPreviousModeBeforeHiding(info.getMode());
        updateIsHidden(true);
        minimize();
    }

    /**
     * Uses the silent hide and does not record the previous mode, so unHide will not restore a
     * larger size; normal mode is minimized only when this is not an orientation change.
     */
    public void hideFull(boolean orientationChanged) {
        view.hideSilent();
        updateIsHidden(true);
        if (info.getMode() == 0 && !orientationChanged) {
            minimize();
        }
    }

    public void hide() {
        hide(false);
    }

    private void updateIsHidden(boolean isHdden) {
        info.setHidden(isHdden);
        messenger.sendUpdatePlayerIsHiddenMessage(isHdden);
    }

    public void play() {
        view.playVideo();
    }

    public void pause() {
        view.pauseVideo();
    }

    private void updateMode(int newMode) {
        // The message goes out only on a real change, so calling this with the current mode is a
        // no-op.
        if (newMode != info.getMode()) {
            info.setMode(newMode);
            messenger.sendUpdatePlayerModeMessage(newMode);
        }
    }

    /**
     * Unlike updateMode, state is always sent, even if unchanged.
     */
    private void updateState(int playbackState) {
        info.setState(playbackState);
        messenger.sendUpdatePlayerStateMessage(playbackState);
    }

    public YoutubePlayerViewManager getView() {
        return view;
    }

    public void onPlayerButtonClicked(View viewClicked) {
        switch (viewClicked.getId()) {
            case R.id.next_button:
                messenger.sendMessageToApp(MessagesConstants.MESSAGE_REQUEST_NEXT_VIDEO);
                break;
            case R.id.play_pause_button:
                // The toggle only acts while playing or paused; taps during buffering, ended or
                // unstarted states do nothing.
                if (info.getState() == 1) {
                    pause();
                    messenger.sendMessageToApp(MessagesConstants.MESSAGE_PAUSE_CLICKED);
                } else if (info.getState() == 2) {
                    messenger.sendMessageToApp(MessagesConstants.MESSAGE_PLAY_CLICKED);
                    play();
                }
                break;
            case R.id.previous_button:
                messenger.sendMessageToApp(MessagesConstants.MESSAGE_REQUEST_PREVIOUS_VIDEO);
                break;
            case R.id.repeat_button:
                // Repeat cycles all, then one, then none, then back to all; the app is told first
                // and the local view and info follow.
                if (info.getPlayingOptions().isRepeatAllOn) {
                    messenger.sendIsRepeatOneOn();
                    onIsRepeatOneOn();
                } else if (info.getPlayingOptions().isRepeatOne) {
                    messenger.sendNoRepeatOn();
                    onNoRepeatOn();
                } else {
                    messenger.sendIsRepeatAllOn();
                    onIsRepeatAllOn();
                }
                break;
            case R.id.shuffle_button:
                if (info.getPlayingOptions().isShuffleOn) {
                    messenger.sendIsShuffleOn(false);
                    onIsShuffleOn(false);
                } else {
                    messenger.sendIsShuffleOn(true);
                    onIsShuffleOn(true);
                }
                break;
            // Notifies the app before minimizing so the app side can react to leaving full screen.
            case R.id.minimize_player_button:
                messenger.sendMessageToApp(MessagesConstants.MESSAGE_MINIMIZE_BUTTON_CLICKED_DURING_FULL_SCREEN);
                minimize();
                view.hideFullScreenViews();
                break;
            case R.id.exit_full_screen_button:
                normalize(false);
                view.hideFullScreenViews();
                messenger.sendMessageToApp(MessagesConstants.MESSAGE_EXIT_FULLSCREEN_CLICKED);
                break;
            case R.id.quality_button:
                view.displayQualityView();
                break;
        }
    }

    public void onIsRepeatOneOn() {
        view.onIsRepeatOneOn();
        info.getPlayingOptions().isRepeatOne = true;
        info.getPlayingOptions().isRepeatAllOn = false;
    }

    public void onNoRepeatOn() {
        info.getPlayingOptions().isRepeatOne = false;
        info.getPlayingOptions().isRepeatAllOn = false;
        view.onIsNoRepeatOn();
    }

    public void onIsRepeatAllOn() {
        info.getPlayingOptions().isRepeatOne = false;
        info.getPlayingOptions().isRepeatAllOn = true;
        view.onIsRepeatAllOn();
    }

    public void onIsShuffleOn(boolean isShuffleOn) {
        info.getPlayingOptions().isShuffleOn = isShuffleOn;
        view.onIsShuffleOn(isShuffleOn);
    }

    public void seek(int secondsPassed) {
        view.seek(secondsPassed);
    }

    public void sendSeekBarChangeEvent() {
        messenger.sendMessageToApp(MessagesConstants.MESSAGE_PROGRESS_SEEK_BAR_CLICKED);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Display size is refreshed first so the resize calls below use the new dimensions.
        view.determineDisplaySize();
        if (info.getMode() == 0 || info.getMode() == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The previous-mode field is reused here to remember whether to return to normal
                // or minimized when rotating back to portrait.
                info.setPreviousModeBeforeHiding(info.getMode());
                maximize(true);
            }
        } else if (info.getMode() == 2 && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (info.getPreviousModeBeforeHiding() == 0) {
                normalize(true);
            } else {
                minimize();
            }
            // Clearing to -1 keeps a later unHide from acting on this rotation's stored mode.
            info.setPreviousModeBeforeHiding(-1);
        }
    }

    /**
     * Receives events from the player web page; each handler keeps info in step and forwards the
     * change to the app and view.
     */
    class IFramePlayerListener implements YoutubeIFramePlayerListener {

        @Override
        public void onCurrentTimeChanged(String currentTime) {
            if (currentTime != null) {
                // The page sends seconds as a decimal string; casting truncates, e.g. "12.7"
                // becomes 12, and a non-numeric string makes parseDouble throw
                // NumberFormatException.
                int currentTimeInSeconds = (int) Double.parseDouble(currentTime);
                // Zero and repeated whole seconds are filtered, so the app and view are updated at
                // most once per second of playback.
                if (currentTimeInSeconds > 0 && currentTimeInSeconds != info.getCurrentTime()) {
                    info.setCurrentTime(currentTimeInSeconds);
                    messenger.sendCurrentTime(currentTimeInSeconds);
                    view.updateCurrentTimeFields(currentTimeInSeconds);
                }
            }
        }

        @Override
        public void onVideoDurationReceived(String totalTime) {
            if (totalTime != null) {
                int totalTimeInSeconds = (int) Double.parseDouble(totalTime);
                view.updateTotalTimeField(totalTimeInSeconds);
                info.setTotalTime(totalTimeInSeconds);
                messenger.sendTotalTime(totalTimeInSeconds);
            }
        }

        @Override
        public void onPlayerReady() {
            info.setPlayerReady(true);
            view.setPlayerSize();
            messenger.sendIsPlayerReadyMessage(true);
        }

        @Override
        public void onError(String errorCode, String videoId) {
            LogUtils.logException("Error coming from the player" + errorCode + " " + videoId);
        }

        @Override
        public void onPlayerPaused() {
            updateState(2);
            view.playPlayPauseButton();
        }

        @Override
        public void onPlayerPlaying() {
            updateState(1);
            view.pausePlayPauseButton();
        }

        @Override
        public void onPlayerEnded() {
            // The flag is set before the event so a following play() does not report this asset
            // again.
            videoPlayedEndedEventSent = true;
            messenger.sendVideoPlayedEventMessage(currentMediaAsset, info.getCurrentTime(), info.getTotalTime());
            updateState(0);
            // Ending a video asks the app to move on to the next one.
            messenger.sendNextVideoMessage();
        }

        @Override
        public void onPlayerUnStarted() {
            updateState(-1);
            view.resetTimeFields();
        }

        @Override
        public void onPlayerBuffering() {
            updateState(3);
        }
    }
}

package fm.leaf.android.music.player.youtube;

import fm.leaf.android.music.app.QueueManager;

/**
 * The player's state as the service knows it, mirrored on the app side by YoutubePlayerProxy from
 * the service's messages. state: -1 unstarted, 0 ended, 1 playing, 2 paused, 3 buffering. mode: -1
 * not yet shown, 0 normal, 1 minimized, 2 full screen. Times are whole seconds.
 */
public class YoutubePlayerMirroredInfo {

    private int state;
    private int mode;
    private boolean hidden = false;
    private int previousModeBeforeHiding = -1;
    private boolean playerReady = false;
    private int currentTime = 0;
    private int totalTime = 0;
    private final QueueManager.PlayingOptions playingOptions = new QueueManager.PlayingOptions();

    public YoutubePlayerMirroredInfo(int state, int mode) {
        this.state = state;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * The mode to return to when the player is shown again; -1 when it is not hidden.
     */
    public int getPreviousModeBeforeHiding() {
        return previousModeBeforeHiding;
    }

    public void setPreviousModeBeforeHiding(int previousModeBeforeHiding) {
        this.previousModeBeforeHiding = previousModeBeforeHiding;
    }

    public boolean isPlayerReady() {
        return playerReady;
    }

    public void setPlayerReady(boolean playerReady) {
        this.playerReady = playerReady;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * The service's own repeat and shuffle flags, which decide what happens when a song ends.
     */
    public QueueManager.PlayingOptions getPlayingOptions() {
        return playingOptions;
    }
}

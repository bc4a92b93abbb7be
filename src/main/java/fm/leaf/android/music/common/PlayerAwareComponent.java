/*
 * Declares what a screen needs to drive a video player and its queue. It forwards Android
 * lifecycle events (onActivityCreate through onActivityDestroy) and sends messages by integer
 * code, with optional Bundle data. It edits the queue (shuffle, swap, remove, repeat) and controls
 * playback. It also starts, binds and stops player services. No method has a body here, so call
 * order and threading rules come from implementations. ExploreActivity calls methods of these
 * names on its inherited playerAware field. It calls startPlaying after queuing a video. When it
 * is destroyed, it calls onActivityDestroy and then stopPlayerNotificationService.
 */
package fm.leaf.android.music.common;

import android.os.Bundle;

import fm.leaf.android.music.model.Video;

import java.util.ArrayList;

public interface PlayerAwareComponent {

    public void sendMessage(int what, Bundle data);
    public void releaseCommunication();
    public void setupPlayerWhenReady();
    public void onVideoShared(Video video);
    public void sendSimpleMessage(int what);
    public void sendQueueChangedMessage(ArrayList<Video> queue);
    /**
     * Callers that need playback to begin pass forcePlay, as with the startPlaying(boolean)
     * overload at the end of the interface.
     */
    public void sendQueueChangedMessage(ArrayList<Video> queue, boolean forcePlay);
    public void changePlayingState(int state);
    public void registerReceivers();
    public void unregisterReceivers();
    public void changePlayerState(int state);
    public boolean onActivityBackPressed();
    public void onActivityCreate();
    public void onActivityStart();
    public void onActivityResume();
    public void onActivityStop();
    public void onActivityDestroy();
    public void startPlayerNotificationService(boolean play);
    public void startPlayerNotificationService();
    public void stopPlayerNotificationService();
    public void onActivityVideoSelected(int startVideoIndex);
    public void bindFloatingPlayerService();

    public void minimizeVideo();

    public void displayPlayer();

    public void closePlayer();

    public void playVideoAtIndex(int currentVideoIndex);

    public void moveToNextVideo();

    public void moveToPreviousVideo();

    public void pauseVideo();

    public void unBind();

    public void onPlayerWasHidden();
    public void onQualityChanged(String qualityString);

    public void onVideoFinishedPlaying(String streamingId, String title, String artistName, double currentTime, int currentPercentage);

    public void setupCommunication();

    void onActivityStartActivity();

    void onQueueChanged();

    int getPlayerState();

    int getPlayingState();

    void onIsPlayerReadyMessage(boolean isPlayerReady);

    void startPlaying();

    void unShuffleQueue();

    void shuffleQueue();

    void swapVideos(int fromPosition, int toPosition);

    void removeVideo(int adapterPosition);

    void onScreenLocked();
    void onScreenUnlocked();

    void setRepeat(boolean isRepeat);

    void setRepeatSong(boolean isRepeat);

    void setCurrentVideoIndex(int currentVideoIndex);

    void pauseCurrentVideo();

    void unPauseVideo();

    void sendUserSessionStatusMessage(boolean sessionIsActive);

    void sendKeyboardOpenMessage();

    void unPausePlayer();

    void displayAndUnPausePlayer();

    void unBindFloatingPlayerService();

    void sendPlayVideoRequest();

    void startPlaying(boolean forcePlay);
}

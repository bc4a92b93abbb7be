/*
 * Callbacks that AndroidJavascriptInterface invokes for player page messages; time, duration and
 * error values arrive as unparsed strings.
 */
package fm.leaf.android.music.player.youtube.service;

public interface YoutubeIFramePlayerListener {

    void onPlayerReady();

    void onPlayerUnStarted();

    void onPlayerEnded();

    void onPlayerPaused();

    void onPlayerPlaying();

    void onPlayerBuffering();

    void onError(String type, String value);

    void onCurrentTimeChanged(String value);

    void onVideoDurationReceived(String value);

}

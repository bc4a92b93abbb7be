/*
 * Receives string messages posted by the embedded player web page and turns them into calls on a
 * YoutubeIFramePlayerListener. onReceivePlayerMsg switches on the message type. State changes are
 * parsed to an int and mapped by onStateChanged to one callback per known player state. Time,
 * duration and error values are passed on as raw strings.
 */
package fm.leaf.android.music.player.youtube.service;

import android.webkit.JavascriptInterface;

/**
 * Bridge that receives messages from the player web page.
 */
public class AndroidJavascriptInterface {

    /**
     * Message types are matched with String.equals in the switch, so the page must send these
     * names exactly, case included; any other type is ignored.
     */
    public static final String ON_STATE_CHANGED_PLAYER_INCOMING_MESSAGE = "onStateChanged";
    public static final String ON_READY_TIME_PLAYER_INCOMING_MESSAGE = "onReadyV2";
    public static final String SHOW_TIME_PLAYER_INCOMING_MESSAGE = "showTime";
    public static final String SEND_ERROR_PLAYER_INCOMING_MESSAGE = "sendError";
    public static final String SEND_ERROR_CODE_PLAYER_INCOMING_MESSAGE = "sendErrorCode";
    public static final String SEND_VIDEO_DURATION = "videoDuration";


    /**
     * These match the player-state codes of the YouTube IFrame API; a state not listed here
     * reaches no case in onStateChanged and is dropped.
     */
    public static final int YT_UNSTARTED_PLAYER_STATE = -1;
    public static final int YT_ENDED_PLAYER_STATE = 0;
    public static final int YT_PLAYING_PLAYER_STATE = 1;
    public static final int YT_PAUSE_PLAYER_STATE = 2;
    public static final int YT_BUFFERING_PLAYER_STATE = 3;


    private YoutubeIFramePlayerListener listener;
    YoutubePlayer player;

    public AndroidJavascriptInterface(YoutubeIFramePlayerListener listener, YoutubePlayer player) {
        this.listener = listener;
        this.player = player;
    }

    /**
     * The annotation lets the WebView expose this method to page script. Such calls arrive on a
     * WebView background thread, so listener callbacks run off the main thread.
     */
    @JavascriptInterface
    public void onReceivePlayerMsg(String messageType, String messageValue) {

        switch (messageType) {
            case ON_STATE_CHANGED_PLAYER_INCOMING_MESSAGE:
                onStateChanged(Integer.parseInt(messageValue));
                break;

            case ON_READY_TIME_PLAYER_INCOMING_MESSAGE:
                listener.onPlayerReady();
                break;

            case SHOW_TIME_PLAYER_INCOMING_MESSAGE:
                listener.onCurrentTimeChanged(messageValue);
                break;

            case SEND_ERROR_CODE_PLAYER_INCOMING_MESSAGE:
                listener.onError(messageType, messageValue);
                break;

            case SEND_ERROR_PLAYER_INCOMING_MESSAGE:
                listener.onError(messageType, messageValue);
                break;

            case SEND_VIDEO_DURATION:
                listener.onVideoDurationReceived(messageValue);
                break;
        }
    }

    private void onStateChanged(int state) {
        switch (state) {
            case YT_UNSTARTED_PLAYER_STATE:
                listener.onPlayerUnStarted();
                break;

            case YT_ENDED_PLAYER_STATE:
                listener.onPlayerEnded();
                break;

            case YT_PAUSE_PLAYER_STATE:
                listener.onPlayerPaused();
                break;

            case YT_PLAYING_PLAYER_STATE:
                listener.onPlayerPlaying();
                break;

            case YT_BUFFERING_PLAYER_STATE:
                listener.onPlayerBuffering();
                break;

        }
    }
}

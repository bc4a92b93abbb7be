/*
 * Relays messages from the player web page to the floating player service. The page calls
 * onReceivePlayerMsg with a name and a string payload. Time updates are sent as a Bundle through
 * the service's messenger, and readiness and play, pause and end codes become direct service
 * calls. Every message is logged, and names with no case are dropped.
 */
package fm.leaf.android.music.player;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import fm.leaf.android.music.util.LogUtils;

class AndroidInterface {
    /**
     * Codes arrive as text in the "onStateChanged" payload; only 0, 1 and 2 trigger a service
     * call.
     */
    public static final int UNSTARTED_PLAYER_STATE = -1;
    public static final int ENDED_PLAYER_STATE = 0;
    public static final int PLAYING_PLAYER_STATE = 1;
    public static final int PAUSE_PLAYER_STATE = 2;
    public static final int BUFFERING_PLAYER_STATE = 3;
    public static final int CUED_PLAYER_STATE = 5;

    private final FloatingPlayerService service;

    private static final String TAG = AndroidInterface.class.getName();

    public AndroidInterface(FloatingPlayerService service) {
        this.service = service;
    }

    /**
     * For example, a payload of "2" matches PAUSE_PLAYER_STATE and calls onPlayerPaused; 3, 5 and
     * -1 match no branch and are ignored.
     */
    private void onStateChanged(int state) {
        if(state == PAUSE_PLAYER_STATE) {
            service.onPlayerPaused();
        } else if(state == PLAYING_PLAYER_STATE) {
            service.onPlayerPlaying();
        } else if(state == ENDED_PLAYER_STATE) {
            service.onPlayerEnded();
        }
    }

    /**
     * As a JavascriptInterface method, this runs on a WebView background thread, not the UI
     * thread.
     */
    @JavascriptInterface
    public void onReceivePlayerMsg(String msg, String info) {
        if(msg.equalsIgnoreCase("logx")) {

        }
        LogUtils.logDebugYY(TAG, "onReceivePlayerMsg " + msg + " | " + info);
        switch (msg) {
            case "showTime":
                Bundle bundle = new Bundle();
                bundle.putString("duration", info);
                service.getMessenger().sendMessageToService(MessagesConstants.JS_UPDATE_CURRENT_TIME, bundle);
                break;
            case "playNext":
                break;
            case "postFBAction":
                break;
            case "onReady":
                break;
            case "onReadyV2":
                service.onPlayerReady();
                break;
            case "onPageLoaded":
                break;
            case "onStateChanged":
                // Integer.parseInt throws NumberFormatException if the payload is not a whole
                // number.
                onStateChanged(Integer.parseInt(info));
                break;
            case "sendError":
            case "sendErrorCode":
            case "sendAvailableQualityLevels":
            case "onShouldPlayChange":
            case "log":
            case "updateClient":
                break;
        }
    }
}

/*
 * Integer codes carried in Message.what between the player proxy and the player service, grouped
 * by direction. Codes 0 to 12 go from the proxy to the service, 100 to 114 come back to the proxy,
 * and 210 to 214 are used both ways. InputHandler switches on the incoming codes, so each value
 * must stay unique.
 */
package fm.leaf.android.music.player.youtube;

public class MessagesConstants {

    //messages sent from the proxy to the service

    public static final int MESSAGE_SETUP_COMMUNICATION = 0;

    /**
     * Sent with no payload by OutputMessenger.sendReleaseCommunicationMessage; code 0 is the one
     * sent with replyTo set to the proxy's messenger.
     */
    public static final int MESSAGE_RELEASE_COMMUNICATION = 1;

    public static final int MESSAGE_DISPLAY = 2;

    public static final int MESSAGE_PLAY_VIDEO = 3;

    public static final int MESSAGE_NORMALIZE = 4;

    public static final int MESSAGE_MINIMIZE = 5;

    public static final int MESSAGE_MAXIMIZE = 6;

    public static final int MESSAGE_HIDE = 7;

    public static final int MESSAGE_PAUSE = 8;

    public static final int MESSAGE_PLAY = 9;

    public static final int MESSAGE_UNHIDE = 10;

    public static final int MESSAGE_SEEK = 11;

    public static final int MESSAGE_SLIDE_UP_PANEL_OFFSET_CHANGED = 12;

    //messages received by the proxy from the service

    public static final int MESSAGE_PLAYER_READY = 100;

    public static final int MESSAGE_PLAYER_STATE_CHANGED = 101;

    public static final int MESSAGE_PLAYER_MODE_CHANGED = 102;

    public static final int MESSAGE_REQUEST_NEXT_VIDEO = 103;

    public static final int MESSAGE_SET_CURRENT_TIME = 104;

    public static final int MESSAGE_SET_TOTAL_TIME = 105;

    public static final int MESSAGE_ON_TOUCH_EVENT = 106;

    public static final int MESSAGE_PLAYER_IS_HIDDEN_CHANGED = 107;

    public static final int MESSAGE_REQUEST_PREVIOUS_VIDEO = 108;

    public static final int MESSAGE_PLAY_CLICKED = 109;

    public static final int MESSAGE_PAUSE_CLICKED = 110;

    public static final int MESSAGE_EXIT_FULLSCREEN_CLICKED = 111;

    public static final int MESSAGE_PROGRESS_SEEK_BAR_CLICKED = 112;

    /**
     * Its bundle carries a MediaAsset under "asset" plus the doubles "totalTime" and
     * "currentTime".
     */
    public static final int MESSAGE_ON_VIDEO_PLAYED = 113;

    public static final int MESSAGE_MINIMIZE_BUTTON_CLICKED_DURING_FULL_SCREEN = 114;

    //messages exchanged in both directions

    public static final int MESSAGE_IS_REPEAT_ALL_ON = 210;

    public static final int MESSAGE_IS_REPEAT_ONE_ON = 211;

    public static final int MESSAGE_IS_NO_REPEAT_ON = 212;

    /**
     * Shuffle carries a boolean and quality change carries a string, both under the key "v" in
     * either direction.
     */
    public static final int MESSAGE_IS_SHUFFLE_ON = 213;

    public static final int MESSAGE_VIDEO_QUALITY_CHANGED = 214;
}

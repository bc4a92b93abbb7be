/*
 * Shared constants for a floating player window: the page URL, window type and flags, timing
 * values, integer state codes, video quality names and a thumbnail URL pattern.
 */
package fm.leaf.android.music.player;

import android.view.WindowManager;

public class PlayerConstants {
    public static final String PLAYER_URL = "https://player-host.example/android";
    public static final int FLOATING_WINDOW_TYPE = WindowManager.LayoutParams.TYPE_PHONE;
    public static final int BUTTONS_PANEL_DELAY = 8000;
    public static final int FADE_OUT_ANIMATION_DURATION = 1000;
    /**
     * The literal <videoId> token is the part to replace with a video id to get a thumbnail URL.
     */
    public static final String YOUTUBE_THUMBNAIL_IMAGE_PATTERN = "http://img.youtube.com/vi/<videoId>/mqdefault.jpg";

    /**
     * Bitwise OR of three window flags, so a window gets hardware acceleration, the alternate
     * input-method focus behaviour and may extend beyond the screen bounds.
     */
    public static final int FULL_SCREEN_LAYOUT_PARAMS_FLAG =
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
    /**
     * Window states run 0 to 3; the playing and session codes below reuse 0 to 2, so each set is
     * only meaningful on its own.
     */
    public static final int CLOSED_PLAYER_STATE = 0;
    public static final int NORMAL_PLAYER_STATE = 1;
    public static final int MINIMIZED_PLAYER_STATE = 2;
    public static final int FULL_SCREEN_PLAYER_STATE = 3;
    public static final int STOPPED_PLAYING_STATE = 0;
    public static final int PLAYING_PLAYING_STATE = 1;
    public static final int PAUSED_PLAYING_STATE = 2;
    public static final int PLAYER_SESSION_NOT_LOGGED_IN_STATUS = 0;
    public static final int PLAYER_SESSION_LOGGED_IN_STATUS = 1;
    public static final String AUTO_VIDEO_QUALITY = "default";
    public static final String LOW_VIDEO_QUALITY = "small";
    public static final String HD_VIDEO_QUALITY = "large";

    public static final String PLAYER_NOTIFICATION = "NotificationPlayerReceiver";
}

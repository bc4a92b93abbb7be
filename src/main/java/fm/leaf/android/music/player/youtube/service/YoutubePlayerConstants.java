/*
 * Holds fixed values used by the YouTube player service: URLs, window and system UI flags for
 * floating and full-screen display, the JavaScript bridge name, a button panel delay and quality
 * names.
 */
package fm.leaf.android.music.player.youtube.service;

import android.view.View;
import android.view.WindowManager;

public class YoutubePlayerConstants {
    /**
     * The <videoId> placeholder is meant to be replaced with a video id to form a thumbnail
     * address.
     */
    public static final String YOUTUBE_THUMBNAIL_IMAGE_PATTERN = "http://img.youtube.com/vi/<videoId>/mqdefault.jpg";
    /**
     * Used by readPlayerUrl when the binding intent carries no "player_url" extra.
     */
    public static final String DEFAULT_PLAYER_URL = "https://player.example/player.html";
    public static final int FULL_SCREEN_LAYOUT_PARAMS_FLAG = 16908800;
    public static final int PRE_OREO_FLOATING_WINDOW_TYPE = WindowManager.LayoutParams.TYPE_PHONE;
    /**
     * Overlay windows need a different type from Oreo on, hence separate pre-Oreo and Oreo values.
     */
    public static final int OREO_FLOATING_WINDOW_TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    public static final int FULL_SCREEN_UI_OPTIONS = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    public static final String ANDROID_JAVASCRIPT_INTERFACE_NAME = "AndroidFunction";
    public static final int BUTTONS_PANEL_DELAY = 8000;
    public static final String SMALL_VIDEO_QUALITY = "small";
    /**
     * Written as the chosen quality on service creation and whenever the intent gives no quality.
     */
    public static final String AUTO_VIDEO_QUALITY = "default";
    public static final String HD_VIDEO_QUALITY = "large";
}

package fm.leaf.android.music.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.PopupMenu;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.model.event.GeneralEvents;

import java.util.HashMap;

/**
 * View and screen helpers shared by the screens and the player service.
 */
public class UIUtils {

    /**
     * A second tap on the same view within this time is ignored.
     */
    private static final long THROTTLE_INTERVAL_MS = 500;

    /**
     * The minimized player is this part of the display's short side wide, and 16:9.
     */
    private static final double PLAYER_WIDTH_PROPORTION = 0.44;
    private static final double PLAYER_HEIGHT_PROPORTION = 0.5625;

    public static void setOnThrottleClickListener(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private boolean clicked = false;
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (clicked && now - lastClickTime < THROTTLE_INTERVAL_MS) {
                    return;
                }
                clicked = true;
                lastClickTime = now;
                listener.onClick(v);
            }
        });
    }

    /**
     * Same as above for the view with the given id inside container, where the layout has one:
     * the base fragment sets the toolbar and retry listeners on every screen.
     */
    public static void setOnThrottleClickListener(View container, int viewId, View.OnClickListener listener) {
        View view = container.findViewById(viewId);
        if (view != null) {
            setOnThrottleClickListener(view, listener);
        }
    }

    /**
     * Clicks on the view with the given id inside container are posted on the event bus as a
     * ViewClickedEvent carrying that id.
     */
    public static void setupViewClickedEvent(View container, final int viewId) {
        setOnThrottleClickListener(container, viewId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeafApplication.getEventBus().post(new GeneralEvents.ViewClickedEvent(viewId));
            }
        });
    }

    public static int getInteger(Context context, int resourceId) {
        return context.getResources().getInteger(resourceId);
    }

    /**
     * In pixels.
     */
    public static float getDimension(Context context, int resourceId) {
        return context.getResources().getDimension(resourceId);
    }

    public static String getString(int resourceId) {
        return LeafApplication.getInstance().getString(resourceId);
    }

    public static int getDisplayWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Starts fading the view out and hides it at the end. The animation is returned so that it
     * can be cancelled.
     */
    public static Animation fadeOutView(final View view) {
        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(getInteger(view.getContext(), R.integer.sliding_view_fadeout_animation_duration));
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(fadeOut);
        return fadeOut;
    }

    /**
     * Opens the url (a web page or a mailto: address) in the app that handles it.
     */
    public static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * The natural orientation of the device, whatever its current rotation.
     */
    public static int getDeviceDefaultOrientation(Context context, WindowManager windowManager) {
        Configuration config = context.getResources().getConfiguration();
        int rotation = windowManager.getDefaultDisplay().getRotation();
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && config.orientation == Configuration.ORIENTATION_LANDSCAPE)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }
        return Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Height of the minimized player in pixels.
     */
    public static int getYoutubePlayerHeight(Context context) {
        return (int) (getYoutubePlayerWidth(context) * PLAYER_HEIGHT_PROPORTION);
    }

    private static int getYoutubePlayerWidth(Context context) {
        int shortSide = Math.min(getDisplayWidth(context), getDisplayHeight(context));
        return (int) (shortSide * PLAYER_WIDTH_PROPORTION);
    }

    /**
     * The minimized player's size in the current orientation: {height, width} in portrait and
     * {width, height} in landscape.
     */
    public static int[] getYoutubePlayerDimensions(Context context) {
        int width = getYoutubePlayerWidth(context);
        int height = getYoutubePlayerHeight(context);
        if (getDisplayHeight(context) > getDisplayWidth(context)) {
            return new int[]{height, width};
        }
        return new int[]{width, height};
    }

    /**
     * Height of the collapsed player panel: the minimized player and its progress bar.
     */
    public static int getCollapsedPlayerHeight(Context context) {
        return getYoutubePlayerHeight(context) + (int) getDimension(context, R.dimen.progressBarHeight);
    }

    /**
     * An empty row as tall as the collapsed player, so the last rows of a list can scroll out from
     * under it.
     */
    public static View getBlankRowView(Context context, LayoutInflater inflater, ViewGroup parent) {
        View blankRow = inflater.inflate(R.layout.blank_row, parent, false);
        blankRow.getLayoutParams().height = getCollapsedPlayerHeight(context);
        return blankRow;
    }

    /**
     * True when the rows, below the rowsAbove rows' worth of bars over the list, reach under the
     * collapsed player, so a blank row is needed for the last ones to be reachable.
     */
    public static boolean shouldAddBlankRowAtTheEnd(Context context, int rowHeight, int rowsCount, int rowsAbove) {
        int visibleHeight = getDisplayHeight(context) - getCollapsedPlayerHeight(context);
        return (rowsCount + rowsAbove) * rowHeight > visibleHeight;
    }

    /**
     * The pop-up of a song that is not in the queue: share it or add it to a playlist. The choice
     * goes to the listener with params.
     */
    public static void displayNoQueuedVideoPopMenu(Context context, View anchor, final HashMap<String, String> params,
                                                   final PopUpMenuListener listener) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenuInflater().inflate(R.menu.pop_up_no_queued_video_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.video_pop_up_share_action:
                        listener.onPopUpMenuActionSelected(PopUpMenuListener.SHARE_ACTION, params);
                        break;
                    case R.id.video_pop_up_add_playlist_action:
                        listener.onPopUpMenuActionSelected(PopUpMenuListener.ADD_VIDEO_TO_PLAYLIST_ACTION, params);
                        break;
                }
                return true;
            }
        });
        popup.show();
    }
}

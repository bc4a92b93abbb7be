/*
 * Builds WindowManager layout parameters for a floating player window drawn over other apps and
 * anchored at the top-left corner.
 */
package fm.leaf.android.music.util;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Helper class to create the window params for the player, which is shown
 * as a Window overlaying other apps.
 */
public class PlayerUtil {
    public static WindowManager.LayoutParams createWindowManagerParams(int width, int height) {
        // FLAG_NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath.
        int layoutFlags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutFlags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                WindowManager.LayoutParams.TYPE_PHONE,
                layoutFlags,
                PixelFormat.TRANSLUCENT);

        // With LEFT|TOP gravity, params.x and params.y act as offsets from the screen's top-left
        // corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.windowAnimations = android.R.style.Animation_Toast;
        return params;
    }

    /**
     * Default size: full screen width, with the height wrapping the content.
     */
    public static WindowManager.LayoutParams createWindowManagerParams() {
        return createWindowManagerParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

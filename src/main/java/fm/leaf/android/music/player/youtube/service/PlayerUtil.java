package fm.leaf.android.music.player.youtube.service;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Helper class with static methods to help create the WindowManager's LayoutParams
 * in a uniform way for all the types of player.
 */
public class PlayerUtil {

    /**
     * Not focusable, so keys go to the app behind. Not touch modal, so touches outside the window
     * pass through. NO_LIMITS lets the window extend past the screen edges.
     */
    public final static int FLAGS = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;

    /**
     * Adds FLAG_NOT_TOUCHABLE, so every touch passes to the windows beneath.
     */
    public final static int NOT_TOUCHABLE_FLAGS = FLAGS | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;


    public static WindowManager.LayoutParams createWindowManagerParams(int width, int height) {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, getFloatingPlayerFlag(), FLAGS, PixelFormat.TRANSLUCENT);
        // With LEFT|TOP gravity, params.x and params.y are offsets from the top-left corner of the
        // screen.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.windowAnimations = -1;

        return params;
    }

    /**
     * Returns the window type of the floating player for the running API level.
     *
     * @return a WindowManager.LayoutParams window type
     */
    public static int getFloatingPlayerFlag() {
        int flag;

        // Apps cannot use TYPE_PHONE from Android O onward. TYPE_APPLICATION_OVERLAY replaces it
        // there. Both types need the overlay permission.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            flag = WindowManager.LayoutParams.TYPE_PHONE;
        }

        return flag;
    }

}

/*
 * Fixed sizes and proportions for laying out the floating player window.
 */
package fm.leaf.android.music.player.youtube.service;

public class DimensionConstants {

    public static final int FULL_X = 0;
    public static final int FULL_Y = 0;
    public static final int NORMAL_WIDTH = 355;
    public static final int NORMAL_HEIGHT = 200;
    public static final double MIN_SIZE_HORIZONTAL_PROPORTION = 0.44;
    public static final double MIN_SIZE_VERTICAL_PROPORTION = 0.15;
    /**
     * 0.5625 is 9/16; 355 × 0.5625 ≈ 200, the NORMAL_HEIGHT for NORMAL_WIDTH.
     */
    public static final double NORMAL_SIZE_VERTICAL_PROPORTION = 0.5625;
}

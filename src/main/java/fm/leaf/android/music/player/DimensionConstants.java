/*
 * Holds the floating player's size constants: minimum-size proportions, a 9:16 normal proportion,
 * a fixed normal size, and a 0,0 full-screen origin.
 */
package fm.leaf.android.music.player;

class DimensionConstants {
    public static final double MIN_SIZE_HORIZONTAL_PROPORTION = 0.44;
    public static final double MIN_SIZE_VERTICAL_PROPORTION = 0.15;
    public static final double NORMAL_SIZE_VERTICAL_PROPORTION = 0.5625; // 9 / 16
    public static final int NORMAL_WIDTH = 355;
    public static final int NORMAL_HEIGHT = 200;
    public static final int FULL_X = 0;
    public static final int FULL_Y = 0;
}

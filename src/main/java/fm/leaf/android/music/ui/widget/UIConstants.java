/*
 * Font file names, kept as shared string constants for UI code.
 */
package fm.leaf.android.music.ui.widget;

public class UIConstants {
    /**
     * Fonts
     */
    public static final String LEAF_FONT = "leaf.ttf";
    public static final String MONTSERRAT_LIGHT_FONT = "Montserrat-Light.ttf";
    public static final String MONTSERRAT_REGULAR_FONT = "Montserrat-Regular.ttf";
}

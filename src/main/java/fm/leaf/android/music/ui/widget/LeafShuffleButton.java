/*
 * Shuffle toggle with a fixed icon_shuffle label, where setIsShuffleMode only switches the text
 * color between pink (on) and gray (off). No color is applied at construction, so the text keeps
 * the style's color until the first setIsShuffleMode call.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import fm.leaf.android.music.R;

public class LeafShuffleButton extends LeafButton {

    /**
     * Resolved once per instance during construction, after the superclass constructor has set the
     * context.
     */
    private int selectedColor = ContextCompat.getColor(getContext(), R.color.nleafPink);
    private int unSelectedColor = ContextCompat.getColor(getContext(), R.color.gray300);

    public LeafShuffleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafShuffleButton(Context context) {
        this(context, null);
    }

    public LeafShuffleButton(Context context, AttributeSet attrs,
                int defStyle) {
        super(context, attrs, defStyle);
        setIcon();
    }

    private void setIcon() {
        setText(getContext().getString(R.string.icon_shuffle));
    }

    public void setIsShuffleMode(boolean isShuffleOn) {
        if (isShuffleOn) {
            setTextColor(selectedColor);
        } else {
            setTextColor(unSelectedColor);
        }
    }

}

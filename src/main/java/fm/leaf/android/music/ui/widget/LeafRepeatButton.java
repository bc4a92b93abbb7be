/*
 * Repeat toggle that shows its mode through icon text and color. Repeat-one uses the
 * icon_repeat_one glyph in pink. Repeat-all uses icon_repeat_all in pink. No-repeat reuses the
 * icon_repeat_all text in gray, so only the color tells it apart from repeat-all. A new button
 * starts in the no-repeat look.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import fm.leaf.android.music.R;

public class LeafRepeatButton extends LeafButton {

    /**
     * Field initializers run after super(...) returns, so getContext() is already set. Both colors
     * are resolved before the constructor body calls onIsNoRepeatOn.
     */
    private int selectedColor = ContextCompat.getColor(getContext(), R.color.nleafPink);
    private int unSelectedColor = ContextCompat.getColor(getContext(), R.color.gray300);

    public LeafRepeatButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafRepeatButton(Context context) {
        this(context, null);
    }

    public LeafRepeatButton(Context context, AttributeSet attrs,
                int defStyle) {
        super(context, attrs, defStyle);
        onIsNoRepeatOn();
    }

    public void onIsRepeatOneOn() {
        setTextColor(selectedColor);
        setText(getContext().getString(R.string.icon_repeat_one));
    }

    public void onIsRepeatAllOn() {
        setTextColor(selectedColor);
        setText(getContext().getString(R.string.icon_repeat_all));
    }

    public void onIsNoRepeatOn() {
        setTextColor(unSelectedColor);
        setText(getContext().getString(R.string.icon_repeat_all));
    }
}

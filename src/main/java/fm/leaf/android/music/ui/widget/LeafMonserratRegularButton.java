/*
 * A button built on LeafBaseButton whose text uses the Montserrat regular font. Each constructor
 * lets LeafBaseButton finish its own setup first and only then calls init, so the font is applied
 * last.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class LeafMonserratRegularButton extends LeafBaseButton {

    public LeafMonserratRegularButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LeafMonserratRegularButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeafMonserratRegularButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Every constructor runs this, so each instance loads the Montserrat regular font again.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), UIConstants.MONTSERRAT_REGULAR_FONT);
        // This replaces any typeface set earlier by the base class or by an XML style.
        setTypeface(tf);
    }

}

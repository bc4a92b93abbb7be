/*
 * Base button that applies the typeface from the leaf.ttf asset in every constructor, so
 * subclasses get the font whichever constructor chain they use.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

public class LeafButton extends LeafBaseButton {

    public LeafButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LeafButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeafButton(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The font is loaded from assets again for each new button instance.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "leaf.ttf");
        setTypeface(tf);
    }

}

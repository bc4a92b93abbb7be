/*
 * TextView whose every constructor applies the leaf.ttf font from the app's assets, so instances
 * made from XML or from code all use it.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LeafTextView extends TextView {

    public LeafTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LeafTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeafTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A new Typeface is created from the asset each time one of these views is built.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "leaf.ttf");
        setTypeface(tf);
    }
}

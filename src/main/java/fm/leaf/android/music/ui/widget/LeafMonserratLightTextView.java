/*
 * A TextView that draws its text in the Montserrat light font. Each of the three constructors
 * passes its arguments to TextView and then calls init, so the font is set whether the view is
 * inflated from XML or built in code.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class LeafMonserratLightTextView extends TextView {

    public LeafMonserratLightTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public LeafMonserratLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LeafMonserratLightTextView(Context context) {
        super(context);
        init();
    }

    /**
     * All constructors apply the Montserrat light font from assets.
     */
    private void init() {
        // A new Typeface is created for each view, as nothing here caches it. The asset path comes
        // from UIConstants.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), UIConstants.MONTSERRAT_LIGHT_FONT);
        setTypeface(tf);
    }
}

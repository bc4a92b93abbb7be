/*
 * Adds no behaviour of its own. Each of the three constructors passes its arguments straight to
 * the library's SlidingUpPanelLayout, so the panel can be inflated from XML or created in code.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The sliding panel that holds the player under the main screen.
 */
public class LeafSlidingUpPanelLayout extends SlidingUpPanelLayout {

    public LeafSlidingUpPanelLayout(Context context) {
        super(context);
    }

    public LeafSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeafSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

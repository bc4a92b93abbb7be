// A small local stand-in for me.henrytao.smoothappbarlayout (SmoothAppBarLayout), because that
// library isn't served at a version that fits.
package me.henrytao.smoothappbarlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * An app bar laid over a full-height scrolling list (whose first row is a spacer as tall as the
 * bar). It follows the list: it moves up as far as the list has scrolled, until only its minimum
 * height is left showing.
 */
public class SmoothAppBarLayout extends AppBarLayout implements CoordinatorLayout.AttachedBehavior {

    public SmoothAppBarLayout(Context context) {
        super(context);
    }

    public SmoothAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public CoordinatorLayout.Behavior getBehavior() {
        return new Behavior();
    }

    private void syncOffset(View scrollingView) {
        int scrolled = scrollingView instanceof RecyclerView
                ? ((RecyclerView) scrollingView).computeVerticalScrollOffset()
                : scrollingView.getScrollY();
        int range = Math.max(0, getHeight() - ViewCompat.getMinimumHeight(this));
        setTranslationY(-Math.min(Math.max(scrolled, 0), range));
    }

    public static class Behavior extends CoordinatorLayout.Behavior<SmoothAppBarLayout> {

        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, SmoothAppBarLayout child,
                                           View directTargetChild, View target, int axes, int type) {
            return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, SmoothAppBarLayout child, View target,
                                   int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
            child.syncOffset(target);
        }
    }
}

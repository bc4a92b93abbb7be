// A small local stand-in for ru.noties.scrollable (ScrollableLayout), because that library isn't
// served at a version that fits.
package ru.noties.scrollable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scrolling container whose header scrolls away before the inner content scrolls. The
 * layout scrolls itself from 0 to maxY, where maxY is the top of the draggable view (so everything
 * above it, the header, scrolls away and the draggable view stops at the top). Its children are
 * measured maxY taller than the layout, so content placed below the draggable view fills the
 * screen once the header is gone.
 *
 * A vertical drag up scrolls the layout until maxY; a drag down scrolls it back once the inner
 * content can no longer scroll up (CanScrollVerticallyDelegate), or at once when the drag starts on
 * the draggable view. A fling up that passes maxY hands the rest to the OnFlingOverListener.
 */
public class ScrollableLayout extends FrameLayout {

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    private final List<OnScrollChangedListener> onScrollChangedListeners = new ArrayList<>();
    private CanScrollVerticallyDelegate canScrollVerticallyDelegate;
    private OnFlingOverListener onFlingOverListener;
    private View draggableView;

    private int maxScrollY;

    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private float lastY;
    private boolean downOnDraggableView;
    private boolean dragging;
    private boolean flingingUp;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setDraggableView(View draggableView) {
        this.draggableView = draggableView;
        requestLayout();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate canScrollVerticallyDelegate) {
        this.canScrollVerticallyDelegate = canScrollVerticallyDelegate;
    }

    public void setOnFlingOverListener(OnFlingOverListener onFlingOverListener) {
        this.onFlingOverListener = onFlingOverListener;
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int max = draggableView != null ? topInLayout(draggableView) : 0;
        if (max != maxScrollY) {
            maxScrollY = max;
            scrollTo(0, getScrollY());
            // The children are measured again with the new height.
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    private int topInLayout(View view) {
        int top = 0;
        View current = view;
        while (current != this) {
            top += current.getTop();
            current = (View) current.getParent();
        }
        return top;
    }

    private boolean isOnDraggableView(MotionEvent event) {
        if (draggableView == null || draggableView.getVisibility() != VISIBLE) {
            return false;
        }
        int top = topInLayout(draggableView) - getScrollY();
        return event.getY() >= top && event.getY() < top + draggableView.getHeight();
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : onScrollChangedListeners) {
            listener.onScrollChanged(t, oldt, maxScrollY);
        }
    }

    /**
     * dy is the finger's move: negative moves the content up.
     */
    private boolean canDrag(float dy) {
        if (dy < 0) {
            return getScrollY() < maxScrollY;
        }
        return getScrollY() > 0 && (downOnDraggableView || canScrollVerticallyDelegate == null
                || !canScrollVerticallyDelegate.canScrollVertically(-1));
    }

    private void onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        lastY = downY;
        dragging = false;
        downOnDraggableView = isOnDraggableView(event);
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    private void startDraggingIfVertical(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canDrag(dy)) {
            dragging = true;
            lastY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void endGesture() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                endGesture();
                trackVelocity(event);
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackVelocity(event);
                if (!dragging) {
                    startDraggingIfVertical(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackVelocity(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDraggingIfVertical(event);
                }
                if (dragging) {
                    // The fraction left over stays in lastY, so slow drags are not lost.
                    int delta = (int) (lastY - event.getY());
                    lastY -= delta;
                    scrollTo(0, getScrollY() + delta);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityY = (int) -velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        fling(velocityY);
                    }
                }
                endGesture();
                break;
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                break;
        }
        return true;
    }

    /**
     * A positive velocity scrolls the content up. Flinging up is let run past maxY so that what
     * is left over is known when it gets there.
     */
    private void fling(int velocityY) {
        flingingUp = velocityY > 0;
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, flingingUp ? Integer.MAX_VALUE : maxScrollY);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (flingingUp && y >= maxScrollY) {
                int rest = scroller.getFinalY() - maxScrollY;
                long duration = scroller.getDuration() - scroller.timePassed();
                scroller.abortAnimation();
                scrollTo(0, maxScrollY);
                if (onFlingOverListener != null && rest > 0 && duration > 0) {
                    onFlingOverListener.onFlingOver(rest, duration);
                }
            } else {
                scrollTo(0, y);
                postInvalidateOnAnimation();
            }
        }
    }
}

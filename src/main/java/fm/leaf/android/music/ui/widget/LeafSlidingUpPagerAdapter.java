/*
 * Supplies the sliding player's two pages. Position 0 inflates the player tab layout, and any
 * other position inflates the queue tab layout. Each page is kept as a weak reference at its
 * position, so LeafSlidingUpContainer can reach live pages through the typed getters without
 * keeping destroyed pages alive. The adapter also builds tab label views from string resource ids,
 * kept in addString order. getCount is fixed at 2, so at least two strings must be added before
 * tab views are built for both positions.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.leaf.android.music.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LeafSlidingUpPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<WeakReference<View>> views = new ArrayList<>();

    private final List<Integer> strings = new ArrayList<>();

    public LeafSlidingUpPagerAdapter(Context context) {
        mContext = context;
    }

    public void addString(int iconId) {
        strings.add(iconId);
    }

    public View getTabView(Context context, int position) {
        // The label is inflated with no parent, so the root layout params from the XML are not
        // applied. The layout's root must be a TextView.
        TextView text = (TextView) LayoutInflater.from(context).inflate(R.layout.player_tab, null);
        text.setText(context.getString(getTitle(position)));
        return text;
    }

    public int getTitle(int position) {
        return strings.get(position);
    }

    /**
     * The list is padded with empty references so that set(position) works even when page 1 is
     * created before page 0.
     */
    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        int resource = position == 0 ? R.layout.player_sliding_player_tab : R.layout.player_sliding_queue_tab;
        ViewGroup layout = (ViewGroup) LayoutInflater.from(mContext).inflate(resource, collection, false);
        // Entries are stored at their page position and cleared by destroyItem.
        while (views.size() <= position) {
            views.add(new WeakReference<View>(null));
        }
        views.set(position, new WeakReference<View>(layout));
        collection.addView(layout);
        return layout;
    }

    /**
     * The cast assumes the root of the player tab layout is a LeafSlidingUpPlayerTabView. It
     * returns null before the page is created or after it is destroyed or collected.
     */
    public LeafSlidingUpPlayerTabView getPlayerTabView() {
        return views != null && views.size() > 0 ? (LeafSlidingUpPlayerTabView) views.get(0).get() : null;
    }

    public LeafSlidingUpRelatedTabView getRelatedVideosTabView() {
        return views != null && views.size() > 1 ? (LeafSlidingUpRelatedTabView) views.get(1).get() : null;
    }

    /**
     * The entry is cleared only if it still points to the view being destroyed, so a newer page
     * already stored at that position is not erased.
     */
    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
        if (position < views.size() && views.get(position).get() == view) {
            views.set(position, new WeakReference<View>(null));
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

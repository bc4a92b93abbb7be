/*
 * Header holder that adds nothing to LeafCollapsingBaseHolder, giving its package-private base a
 * public type.
 */
package fm.leaf.android.music.ui.widget;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class LeafCollapsingHeaderHolder extends LeafCollapsingBaseHolder {
    public LeafCollapsingHeaderHolder(LayoutInflater inflater, ViewGroup parent, @LayoutRes int viewResId, int coverHeight) {
        super(inflater, parent, viewResId, coverHeight);
    }
}

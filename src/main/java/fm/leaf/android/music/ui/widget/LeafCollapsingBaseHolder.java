/*
 * Base ViewHolder that inflates a row layout and sets the height of its appBarHolder view to a
 * given cover height, so that view reserves coverHeight pixels in the row.
 */
package fm.leaf.android.music.ui.widget;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fm.leaf.android.music.R;

class LeafCollapsingBaseHolder extends RecyclerView.ViewHolder {

    /**
     * Static because it must run before super() in the constructor. The layout must contain
     * R.id.appBarHolder, or findViewById returns null and getLayoutParams fails. The params object
     * is changed in place before the view is first laid out.
     */
    protected static View inflate(LayoutInflater inflater, ViewGroup parent, @LayoutRes int viewResId, int coverHeight) {
        View view = inflater.inflate(viewResId, parent, false);

        View appBarPlaceHolder = view.findViewById(R.id.appBarHolder);
        ViewGroup.LayoutParams params = appBarPlaceHolder.getLayoutParams();
        params.height = coverHeight;

        return view;
    }

    public LeafCollapsingBaseHolder(LayoutInflater inflater, ViewGroup parent, @LayoutRes int viewResId, int coverHeight) {
        super(inflate(inflater, parent, viewResId, coverHeight));
    }

    public View getItemView() {
        return this.itemView;
    }
}

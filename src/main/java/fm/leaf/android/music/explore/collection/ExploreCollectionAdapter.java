/*
 * Binds a list of ExploreSectionItem objects to thumbnail cells in a RecyclerView. Each cell loads
 * the item's image with Picasso at a size taken from integer resources. It stores the item in the
 * ImageView's tag so a click handler can read it back. A null list is tolerated and shows as zero
 * cells.
 */
package fm.leaf.android.music.explore.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.explore.model.ExploreSectionItem;
import fm.leaf.android.music.util.UIUtils;

import java.util.List;

public class ExploreCollectionAdapter extends RecyclerView.Adapter<ExploreCollectionAdapter.ViewHolder> {

    private List<ExploreSectionItem> items;

    public ExploreCollectionAdapter(List<ExploreSectionItem> collections) {

        if (collections != null) {
            this.items = collections;
        }
    }

    /**
     * Replaces the list without notifying the RecyclerView, so cells change only after the caller
     * calls a notify method.
     */
    public void setItems(List<ExploreSectionItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return ViewHolder.createInstance(inflater, viewGroup);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        ExploreSectionItem item = items.get(position);
        // Writes the adapter position into the shared item, so its index matches the cell where it
        // was last bound. ExploreActivity sends getIndex to analytics.
        item.setIndex(position);

        String imageUrl = item.getThumb();
        final Context context = viewHolder.thumbnail.getContext();
        final int height = UIUtils.getInteger(context, R.integer.explore_collection_resize_height);
        final int width = UIUtils.getInteger(context, R.integer.explore_collection_resize_width);
        // centerCrop fills the resized box and crops any overflow. RGB_565 stores 2 bytes per
        // pixel instead of 4, so a 300×200 thumbnail takes 120,000 bytes rather than 240,000.
        // Loading into a recycled ImageView replaces any earlier request for that view.
        Picasso.with(context).load(imageUrl).resize(width, height).centerCrop().config(Bitmap.Config.RGB_565).placeholder(R.drawable.collection_placeholder).into(viewHolder.thumbnail);

        viewHolder.thumbnail.setTag(item);

    }



    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;


        private ViewHolder(View view) {

            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }


        public static ViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup) {

            // attachToRoot is false because RecyclerView attaches the cell itself; the parent is
            // passed only so its layout params apply.
            View view = inflater.inflate(R.layout.explore_collection, viewGroup, false);
            return new ViewHolder(view);
        }

    }
}

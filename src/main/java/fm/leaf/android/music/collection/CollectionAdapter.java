/*
 * Renders CollectionItem rows for a single collection type, which is fixed at construction. Artist
 * rows use the collection_artist layout with the artist's name and thumb image. Every other type
 * uses the playlist layout with the playlist's name and small image. setElements replaces the
 * whole list, and the caller then calls notifyDataSetChanged. Each row's title view carries the
 * Artist or Playlist as its tag, which CollectionActivity's click handlers read back.
 */
package fm.leaf.android.music.collection;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.parse.CollectionItem;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder> {
    private final int type;
    /**
     * Starts empty, so the count is 0 before the first setElements. setElements stores the given
     * list reference as is, and getItemCount treats null as 0.
     */
    private List<CollectionItem> elements = new ArrayList<CollectionItem>();

    public CollectionAdapter(int type) {
        this.type = type;
    }

    public void setElements(List<CollectionItem> elements) {
        this.elements = elements;
    }

    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        return CollectionViewHolder.createInstance(layoutInflater, viewGroup, type);
    }

    @Override
    public void onBindViewHolder(CollectionViewHolder collectionViewHolder, int i) {
        final CollectionItem collectionItem = elements.get(i);
        String title = null;
        String imageUrl = null;

        final Context context = collectionViewHolder.thumbnail.getContext();
        collectionViewHolder.title.setTag(null);
        try {
            if (type == CollectionActivity.ARTISTS_COLLECTION_TYPE) {
                title = collectionItem.getArtist().getName();
                imageUrl = collectionItem.getArtist().getThumbImageUrl();
                collectionViewHolder.title.setTag(collectionItem.getArtist());
            } else {
                title = collectionItem.getPlaylist().getName();
                imageUrl = collectionItem.getPlaylist().getSmallImageUrl();
                collectionViewHolder.title.setTag(collectionItem.getPlaylist());
            }
        } catch (Exception e) {
            LogUtils.logException(getClass().getName(), e);
        }

        // Picasso loads only when a URL was found; null or empty cancels any pending load and shows the placeholder.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Picasso.with(context).load(imageUrl).placeholder(R.drawable.cell_placeholder).fit().config(Bitmap.Config.RGB_565).into(collectionViewHolder.thumbnail);
        } else {
            Picasso.with(context).cancelRequest(collectionViewHolder.thumbnail);
            collectionViewHolder.thumbnail.setImageResource(R.drawable.cell_placeholder);
        }

        // A null title leaves the row's text empty.
        collectionViewHolder.title.setText(title);
    }

    @Override
    public int getItemCount() {
        return elements != null ? elements.size() : 0;
    }

    /**
     * Caches the row's thumbnail, title and more-button views. The constructor is private, so
     * holders are made only through createInstance.
     */
    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title;
        final LeafButton moreButton;

        private CollectionViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
        }

        /**
         * Inflates with attachToRoot false, since RecyclerView attaches the row itself.
         */
        public static CollectionViewHolder createInstance(LayoutInflater layoutInflater, ViewGroup viewGroup, int type) {
            View cardView;
            if (type == CollectionActivity.ARTISTS_COLLECTION_TYPE) {
                cardView = layoutInflater.inflate(R.layout.collection_artist, viewGroup, false);
            } else {
                cardView = layoutInflater.inflate(R.layout.collection_playlist, viewGroup, false);
            }
            return new CollectionViewHolder(cardView);
        }
    }
}

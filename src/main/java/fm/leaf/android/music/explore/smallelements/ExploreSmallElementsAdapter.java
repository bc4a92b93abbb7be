/*
 * Binds a list of explore results to square thumbnail tiles in a RecyclerView horizontal-style
 * section, loading each tile's image and posting a click event. The adapter is built with the
 * section's child view type, which picks one of two row layouts for every holder it creates, and
 * with two integer resources that size and compress every image. setItems swaps the backing list;
 * onBindViewHolder then reads each item's type ("artist" or "playlist", case-insensitive) to
 * choose the image URL, the analytics label, the event posted on click and whether the extra info
 * line is filled.
 */
package fm.leaf.android.music.explore.smallelements;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.explore.model.ExploreResultItem;
import fm.leaf.android.music.model.ImagesInfo;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ExploreSmallElementsAdapter extends RecyclerView.Adapter<ExploreSmallElementsAdapter.ViewHolder> {
    /**
     * Replaced wholesale by setItems, which may pass null; getItemCount guards that case.
     */
    private List<ExploreResultItem> items = new ArrayList<>();
    private final String childrenViewType;
    private int imageQuality;
    private int imageResize;

    public ExploreSmallElementsAdapter(Context c, String childrenViewType) {
        this.childrenViewType = childrenViewType;
        // Read once here so every bind reuses the same quality and size instead of resolving
        // resources per row.
        imageQuality = UIUtils.getInteger(c, R.integer.cloudinary_explore_small_elements_quality_percentage);
        imageResize = UIUtils.getInteger(c, R.integer.explore_artist_resize);
    }

    /**
     * Only the reference changes; no notify call is made here, so the RecyclerView picks up the
     * new list on its next layout pass or when the caller notifies it.
     */
    public void setItems(List<ExploreResultItem> items) {
        this.items = items;
    }

    /**
     * Artists use the profile "default" image and playlists the thumb "small" image; any other
     * type, or a missing map or key, yields null, and the bind then skips the image load.
     */
    public String getImageURL(ExploreResultItem item) {
        String url = null;
        ImagesInfo images = item.getImages();
        if (item.getType().equalsIgnoreCase("artist")) {
            url = images.getProfileDefaultUrl();
        } else if (item.getType().equalsIgnoreCase("playlist")) {
            url = images.getThumbSmallUrl();
        }
        return url;
    }

    @Override
    public ExploreSmallElementsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Every holder gets the same layout because the choice depends on the section, not on
        // viewType.
        return ViewHolder.createInstance(inflater, viewGroup, childrenViewType);
    }

    @Override
    public void onBindViewHolder(ExploreSmallElementsAdapter.ViewHolder viewHolder, int position) {
        Context context = viewHolder.thumbnail.getContext();
        final ExploreResultItem item = items.get(position);
        // The item records its own position so later consumers, such as the posted click events,
        // can know where it sat in the section.
        item.setIndex(position);

        SimpleDraweeView draweeView = viewHolder.thumbnail;
        String imageUrl = getImageURL(item);
        if (imageUrl != null) {
            // The same value is passed as width and height, so thumbnails are requested square.
            ImagesUtil.loadImage(draweeView, imageUrl, imageResize, imageResize, imageQuality);
        }

        // The listener closes over this bind's item, so a recycled view always reports the item it
        // currently shows; the throttled wrapper guards against rapid repeated taps.
        UIUtils.setOnThrottleClickListener(draweeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = item.getType();
                if (type.equalsIgnoreCase("playlist")){
                    AnalyticsTracker.trackSelectItem("Explore", "Section", "Playlist");
                    // Playlists are announced by object id only, while artists pass the whole
                    // item.
                    LeafApplication.getEventBus().post(new GeneralEvents.PlaylistClickedEvent(item.getObjectId(), "Explore"));
                } else if (type.equalsIgnoreCase("artist")) {
                    AnalyticsTracker.trackSelectItem("Explore", "Section", "Artist");
                    LeafApplication.getEventBus().post(new GeneralEvents.ArtistClickedEvent(item));
                }
            }
        });

        viewHolder.name.setText(item.getTitle());
        if (item.getType().equalsIgnoreCase("playlist")) {
            // findViewById returns null when the inflated layout has no such view, so this check
            // lets the same holder serve both layouts.
            if (viewHolder.additionalInfo != null) {
                // The format string receives a fixed creator label and the item's count as text,
                // for example count 12 gives "12" as the second argument.
                String additionalInfoText = context.getString(R.string.playlist_additional_info, "Leaf", String.valueOf(item.getCount()));
                viewHolder.additionalInfo.setText(additionalInfoText);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView thumbnail;
        public final TextView name;
        public final TextView additionalInfo;

        private ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.equalizerView);
            name = (TextView) itemView.findViewById(R.id.description);
            additionalInfo = (TextView) itemView.findViewById(R.id.additionalInfo);
        }

        public static ViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup, String childrenViewType) {
            View view;
            // Any value other than "artists" (case-insensitive) falls back to the playlist layout.
            if (childrenViewType.equalsIgnoreCase("artists")) {
                view = inflater.inflate(R.layout.explore_artist, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.explore_playlist, viewGroup, false);
            }

            return new ViewHolder(view);
        }
    }
}

/*
 * RecyclerView adapter showing MediaAsset rows, each with a title, a thumbnail and a more button.
 * Rows are inflated from search_media_asset_row through ViewHolder.createInstance. Binding wires
 * clicks to the application event bus: the more button posts RelatedMediaAssetMoreButtonSelected
 * with the row position. A title click posts RelatedMediaAssetSelected with a new MediaAsset built
 * from the streaming id and title. setRelatedVideos replaces the whole list, and the caller must
 * notify the adapter afterwards.
 */
package fm.leaf.android.music.ui.widget;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.util.ImagesUtil;

import java.util.ArrayList;
import java.util.List;

public class RelatedVideosAdapter extends RecyclerView.Adapter<RelatedVideosAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any list is set.
     */
    List<MediaAsset> relatedVideos = new ArrayList<>();

    /**
     * Keeps the caller's list itself rather than a copy, and does not notify; the owner calls
     * notifyDataSetChanged.
     */
    public void setRelatedVideos(List<MediaAsset> relatedVideos) {
        this.relatedVideos = relatedVideos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return ViewHolder.createInstance(inflater, parent);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The listeners capture this bind-time position and asset, so events carry the index and
        // data as of the row's last bind.
        final MediaAsset asset = relatedVideos.get(position);
        viewHolder.title.setText(asset.getTitle());
        // Rows are recycled, so the background is set to white on every bind.
        viewHolder.container.setBackgroundColor(Color.WHITE);
        final String videoStreamingId = asset.getStreamingId();
        ImagesUtil.loadImage(viewHolder.thumbnail, asset.getThumbnail());
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LeafApplication.getEventBus().post(new PlayerEvents.RelatedMediaAssetMoreButtonSelected(position));
            }
        });

        viewHolder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The posted asset carries only the streaming id and title, not the full original
                // object.
                MediaAsset mediaAsset = new MediaAsset(videoStreamingId, asset.getTitle());
                LeafApplication.getEventBus().post(new PlayerEvents.RelatedMediaAssetSelected(mediaAsset));
            }
        });
    }

    @Override
    public int getItemCount() {
        return relatedVideos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView thumbnail;
        public TextView title;
        public LeafButton moreButton;
        public RelativeLayout container;
        public LinearLayout titleContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.equalizerView);
            title = (TextView) itemView.findViewById(R.id.title);
            moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            titleContainer = (LinearLayout) itemView.findViewById(R.id.titleContainer);
        }


        /**
         * attachToRoot is false because RecyclerView attaches rows itself; the parent is still
         * passed so the row's layout params resolve.
         */
        public static ViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup) {
            final View view = inflater.inflate(R.layout.search_media_asset_row, viewGroup, false);
            return new ViewHolder(view);
        }
    }
}

package fm.leaf.android.music.player.queue;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.util.ImagesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the play queue of media assets, the current one in the brand colour. Drags and
 * swipes go to the row listener, which changes the list this adapter shows (it is the queue's own
 * list, not a copy); the adapter then notifies the move or removal.
 */
public class QueueMediaAssetsAdapter extends RecyclerView.Adapter<QueueMediaAssetsAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {

    private final QueueRowListener rowListener;
    private List<MediaAsset> mediaAssets = new ArrayList<>();
    private int currentIndex = -1;

    public QueueMediaAssetsAdapter(QueueRowListener rowListener) {
        this.rowListener = rowListener;
    }

    /**
     * Kept by reference; no change notification is sent.
     */
    public void setMediaAssets(List<MediaAsset> mediaAssets) {
        this.mediaAssets = mediaAssets;
    }

    /**
     * Marks which row is playing. Callers notify the rows whose mark changed.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.queue_media_asset_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        MediaAsset mediaAsset = mediaAssets.get(position);

        ImagesUtil.loadImage(holder.thumbnail, mediaAsset.getThumbnail());
        holder.title.setText(mediaAsset.getTitle());

        // Every row gets a colour, so a recycled row loses an old highlight.
        if (position == currentIndex) {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.brand_main));
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.black));
        }

        if (mediaAsset.getArtistName() != null && !mediaAsset.getArtistName().isEmpty()) {
            holder.credits.setVisibility(View.VISIBLE);
            holder.credits.setText(mediaAsset.getArtistName());
        } else {
            holder.credits.setVisibility(View.INVISIBLE);
        }

        // The position is read at click time, because drags move rows without rebinding them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition != RecyclerView.NO_POSITION) {
                    rowListener.onRowClicked(clickedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mediaAssets != null ? mediaAssets.size() : 0;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        rowListener.onRowMoved(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The playing row stays: it is put back in place instead of removed.
     */
    @Override
    public void onItemDismiss(int position) {
        if (position == currentIndex) {
            notifyItemChanged(position);
        } else {
            rowListener.onRowRemoved(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Receives the taps, moves and removals made in the queue list. Moves and removals must be
     * applied to the list before returning.
     */
    public interface QueueRowListener {
        void onRowClicked(int position);

        void onRowMoved(int fromPosition, int toPosition);

        void onRowRemoved(int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        final SimpleDraweeView thumbnail;
        final TextView title;
        final TextView credits;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (SimpleDraweeView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            credits = (TextView) itemView.findViewById(R.id.credits);
        }

        @Override
        public void onItemSelected() {
            // Marks the row while it is dragged or swiped.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.gray300));
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.white));
        }
    }
}

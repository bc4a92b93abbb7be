/*
 * Backs a RecyclerView of queued videos: each row binds a thumbnail, title and artist from the
 * held list, highlights the row whose streaming id matches the player's current video, and offers
 * share and add-to-playlist through a popup menu. Drag and swipe callbacks change the list first,
 * then report the positions to the action listener, then notify the RecyclerView. The nested
 * ViewHolder changes its background while picked up and shows one of two rear layouts depending on
 * the swipe direction string.
 */
package fm.leaf.android.music.player.queue;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.player.PlayerMessageManager;
import fm.leaf.android.music.ui.widget.LeafButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QueueVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Direction keys matched by setLayoutVisibility; any other non-null string leaves both rear
     * layouts as they are.
     */
    public static final String SWIPING_RIGHT = "swiping_right";
    public static final String SWIPING_LEFT = "swiping_left";
    public static final String SWIPE_END = "swiping_end";
    
    
    /**
     * Read on each bind to find the video currently playing, so a row shows the highlight as of
     * its last bind.
     */
    private PlayerMessageManager messageManager;

    private final OnQueueRowActionListener actionListener;
    /**
     * Held by reference: getVideos hands out this same list, setVideos stores the caller's list as
     * is, and the drag and swipe callbacks mutate it in place.
     */
    private List<Video> videos = new ArrayList<>();


    public QueueVideosAdapter(OnQueueRowActionListener pDragStartListener, PlayerMessageManager
            messageManager) {
        this.actionListener = pDragStartListener;
        this.messageManager = messageManager;
    }

    public List<Video> getVideos() {
        return videos;
    }

    /**
     * Only swaps the reference and calls no notify method; passing null makes getItemCount report
     * zero.
     */
    public void setVideos(List<Video> videos) {
        this.videos = videos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return ViewHolder.createInstance(inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final Context context = holder.thumbnail.getContext();

        final Video video = videos.get(position);

        // Defaults the tag to false only once per button, so a tag already set on a recycled
        // holder survives rebinding.
        if (holder.moreButton.getTag() == null) {
            holder.moreButton.setTag(false);
        }
        holder.moreButton.setVisibility(View.VISIBLE);
        // Set again on every bind so the closure captures this row's current video rather than the
        // one a recycled holder showed before.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context,
                        R.style.MyPopupMenu);
                final PopupMenu popup = new PopupMenu(contextThemeWrapper, holder.moreButton, Gravity.LEFT);
                popup.getMenuInflater().inflate(R.menu.pop_up_no_queued_video_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.video_pop_up_share_action: {
                                actionListener.onShare(video);
                                break;
                            }
                            case R.id.video_pop_up_add_playlist_action: {
                                actionListener.onAddToPlaylist(video);
                                break;
                            }
                        }
                        // Any menu item counts as handled, including ids outside the two cases.
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Load the video's YouTube thumbnail
        final String youtubeImageTemplate = "http://img.youtube.com/vi/<videoId>/mqdefault" +
                ".jpg";
        final String youtubeThumbnailUrl = youtubeImageTemplate.replaceAll("<videoId>", video
                .getStreamingId());
        Picasso.with(context).load(youtubeThumbnailUrl).resize
                (300, 150).into(holder.thumbnail);

        holder.title.setTag(video);
        // This second call replaces the Video tag, so the title ends up tagged with the Integer
        // position.
        holder.title.setTag(position);
        holder.title.setText(video.getTitle());
        String currentVideoStreamingId = null;
        if (messageManager.queueState.currentVideo != null){
            currentVideoStreamingId = messageManager.queueState.currentVideo.getStreamingId();
        }

        // Case-insensitive match against the playing video's id; the black branch is needed
        // because a recycled holder may still carry the highlight colour.
        if (currentVideoStreamingId != null && currentVideoStreamingId.equalsIgnoreCase(video.getStreamingId())){
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.brand_main) );
        } else {
            holder.title.setTextColor(ContextCompat.getColor(context, R.color.black) );

        }
        if (video.getArtistName() != null && !video.getArtistName().isEmpty()) {
            holder.credits.setVisibility(View.VISIBLE);
            holder.credits.setText(video.getArtistName());
        } else {
            // INVISIBLE rather than GONE keeps the credits space reserved when no artist is known.
            holder.credits.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    @Override
    public void onItemDismiss(int position) {
        // A queue of one video is never shrunk: the swipe is ignored and no listener or notify
        // call happens. Otherwise the list changes first, so the listener and RecyclerView see the
        // new state.
        if (videos.size() > 1) {
            videos.remove(position);
            actionListener.onVideoRemoved(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // A swap, not a shift: for adjacent positions such as 2 and 3 it is the same as moving the
        // item one place, but for 0 and 3 only those two items trade places.
        Collections.swap(videos, fromPosition, toPosition);
        actionListener.onVideosMoved(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * View holder for a queued video row that implements {@link ItemTouchHelperViewHolder} and
     * shows rear layouts while the row is being swiped.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        /**
         * Swiped row content; its background is set by onItemSelected and onItemClear.
         */
        ViewGroup mFacadeLayout;
        /**
         * Behind the facade; setLayoutVisibility shows this one while swiping right and the left
         * one while swiping left.
         */
        ViewGroup mRearRightLayout;
        ViewGroup mRearLeftLayout;
        ImageView thumbnail;
        TextView title;
        TextView credits;
        View rootView;
        LeafButton moreButton;


        private ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.credits = (TextView) itemView.findViewById(R.id.credits);
            this.moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
            this.mFacadeLayout = (ViewGroup) itemView.findViewById(R.id
                    .listItemContainer);
            mRearRightLayout = (ViewGroup) itemView.findViewById(R.id
                    .list_item_rear_right_layout);
            mRearLeftLayout = (ViewGroup) itemView.findViewById(R.id
                    .list_item_rear_left_layout);
        }

        public static ViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            View view = inflater.inflate(R.layout.player_queue_video_row, viewGroup, false);
            return new ViewHolder(view);
        }

        public TextView getTitle() {
            return title;
        }

        @Override
        public void onItemSelected() {
            // Border drawable while the row is picked up; onItemClear replaces it with plain white
            // rather than restoring the earlier background.
            mFacadeLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R
                    .drawable.selected_video_border));
        }

        @Override
        public void onItemClear() {
            mFacadeLayout.setBackgroundColor(ContextCompat.getColor(mFacadeLayout.getContext(), R
                    .color.white));
        }

        public void setLayoutVisibility(String swipeDirection) {
            // Switching on a null string throws NullPointerException; SWIPE_END hides both rear
            // layouts.
            switch (swipeDirection) {
                case SWIPING_RIGHT:
                    mRearRightLayout.setVisibility(View.VISIBLE);
                    mRearLeftLayout.setVisibility(View.INVISIBLE);
                    break;
                case SWIPING_LEFT:
                    mRearRightLayout.setVisibility(View.INVISIBLE);
                    mRearLeftLayout.setVisibility(View.VISIBLE);
                    break;
                case SWIPE_END:
                    mRearRightLayout.setVisibility(View.INVISIBLE);
                    mRearLeftLayout.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }
}

/*
 * Binds a list of PlaylistSong rows to video_row views in a RecyclerView. onBindViewHolder reads
 * each row's Song, loads its thumbnail with Picasso from a URL built from the streaming id, fills
 * in title and artist, and wires the more button. When wasCreatedByUser is true, the button opens
 * a popup whose share, add-to-playlist and delete items pass a parameter map to the
 * PopUpMenuListener with action codes 1, 0 and 2. Otherwise UIUtils shows its own menu with a
 * smaller map. setVideos only swaps the list reference and sends no change notification.
 */
package fm.leaf.android.music.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.model.parse.PlaylistSong;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty; setVideos may replace it with null, which getItemCount reports as zero rows.
     */
    private List<PlaylistSong> videos = new ArrayList<>();

    private final PopUpMenuListener popUpMenuListener;
    /**
     * Chooses which more-button menu onBindViewHolder wires: the popup with a delete action, or
     * the shared menu from UIUtils.
     */
    private final boolean wasCreatedByUser;

    public PlaylistAdapter(PopUpMenuListener popUpMenuListener, boolean wasCreatedByUser) {
        this.popUpMenuListener = popUpMenuListener;
        this.wasCreatedByUser = wasCreatedByUser;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it reach the adapter once
     * it is notified.
     */
    public List<PlaylistSong> getVideos() {
        return videos;
    }

    /**
     * Stores the reference as given and calls no notify method, so the caller must trigger the
     * refresh.
     */
    public void setVideos(List<PlaylistSong> videos) {
        this.videos = videos;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return PlaylistViewHolder.createInstance(inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only PlaylistViewHolder instances.
        final PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) viewHolder;
        final PlaylistSong playlistVideo = videos.get(position);
        final Song video = playlistVideo.getSong();
        // Rows whose song is null have their text, image and click listener cleared.
        if (video != null) {
            Context context = playlistViewHolder.thumbnail.getContext();

            // The literal <videoId> token is replaced with the song's streaming id to form the
            // thumbnail URL; replaceAll reads its first argument as a regex, and this one matches
            // the token literally.
            String youtubePattern = "http://img.youtube.com/vi/<videoId>/mqdefault.jpg";
            String imageUrl =  youtubePattern.replaceAll("<videoId>", video.getStreamingId());

            // fit() scales to the ImageView's measured bounds, and RGB_565 uses two bytes per
            // pixel with no alpha; the placeholder shows until the image arrives.
            Picasso.with(context)
                    .load(imageUrl)
                    .fit()
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .placeholder(R.drawable.collection_placeholder)
                    .into(playlistViewHolder.thumbnail);
            playlistViewHolder.title.setText(video.getTitle());
            playlistViewHolder.credits.setText(video.getArtistName());
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while layout updates are
            // pending, and in that case -1 is the tag stored.
            playlistViewHolder.credits.setTag(viewHolder.getAdapterPosition());

            if (wasCreatedByUser) {

                // A new listener replaces whatever an earlier bind of this recycled holder left,
                // so the closure refers to the current row's song.
                playlistViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PopupMenu popup = new PopupMenu(context, v);
                        MenuInflater inflater = popup.getMenuInflater();
                        inflater.inflate(R.menu.pop_up_user_playlist_video_row, popup.getMenu());
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            public boolean onMenuItemClick(MenuItem item) {

                                // The map is built when an item is picked, so the position comes
                                // from the holder at click time, minus one: adapter position 3 is
                                // sent as "2".
                                HashMap<String, String> params = new HashMap<>();
                                params.put("objectId", video.getObjectId());
                                params.put("playlistSongId", playlistVideo.getObjectId());
                                params.put("position", "" + (playlistViewHolder.getAdapterPosition() - 1));
                                params.put("streamingId", video.getStreamingId());
                                params.put("duration", video.getDuration());
                                params.put("credits", video.getArtistName());
                                params.put("artistName", video.getArtistName());
                                params.put("shareType", "p");
                                params.put("title", video.getTitle());

                                // Item ids map to listener action codes: share is 1, add to
                                // playlist is 0, delete is 2. Any other id sends nothing, but the
                                // click is still reported as handled.
                                switch (item.getItemId()) {
                                    case R.id.video_pop_up_share_action:
                                        popUpMenuListener.onPopUpMenuActionSelected(1, params);
                                        break;
                                    case R.id.video_pop_up_add_playlist_action:
                                        //Add to a playlist
                                        popUpMenuListener.onPopUpMenuActionSelected(0, params);
                                        break;
                                    case R.id.video_pop_up_delete_action:
                                        //Delete
                                        popUpMenuListener.onPopUpMenuActionSelected(2, params);
                                        break;
                                }
                                return true;
                            }
                        });
                        popup.show(); //showing popup menu
                    }
                });
            } else {

                // Here the map carries only the streaming id, duration, artist name and title,
                // with no row or playlist ids.
                playlistViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("streamingId", video.getStreamingId());
                        params.put("duration", video.getDuration());
                        params.put("artistName", video.getArtistName());
                        params.put("title", video.getTitle());
                        UIUtils.displayNoQueuedVideoPopMenu(context, v, params, popUpMenuListener);
                    }
                });
            }
        } else {
            // Cancels any pending Picasso load, so a slow request for the previous song cannot
            // fill this recycled thumbnail later.
            Picasso.with(playlistViewHolder.thumbnail.getContext()).cancelRequest(playlistViewHolder.thumbnail);
            playlistViewHolder.thumbnail.setImageResource(R.drawable.collection_placeholder);
            playlistViewHolder.title.setText(null);
            playlistViewHolder.credits.setText(null);
            // Clearing the listener keeps a recycled button from acting on the previous row's
            // song.
            playlistViewHolder.moreButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {

        // The null check is needed because setVideos accepts null.
        return (videos != null) ? videos.size() : 0;
    }

    /**
     * Looks up the row's child views once per inflated view, so binding skips repeated
     * findViewById calls.
     */
    static class PlaylistViewHolder extends RecyclerView.ViewHolder {

        final ImageView thumbnail;
        final TextView title;
        final TextView credits;
        final LeafButton moreButton;

        private PlaylistViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            credits = (TextView) itemView.findViewById(R.id.credits);
            moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
        }

        /**
         * Inflates with attachToRoot false because RecyclerView attaches row views itself; passing
         * the parent still applies its layout params.
         */
        public static PlaylistViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup) {
            View itemView = inflater.inflate(R.layout.video_row,
                    viewGroup, false);
            return new PlaylistViewHolder(itemView);
        }
    }

}

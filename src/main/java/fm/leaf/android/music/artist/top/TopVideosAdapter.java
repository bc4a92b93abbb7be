/*
 * Binds a list of artist songs to video rows in a RecyclerView. Each row shows a YouTube thumbnail
 * loaded by Picasso, the song title and artist name, and a more button that opens a pop-up menu.
 * The list starts empty and is replaced whole through setVideos, after which the caller must call
 * notifyDataSetChanged, as the retained fragment does. The view holder inflates video_row and
 * caches its four child views so that binding needs no view lookups. The pop-up listener given at
 * construction is passed to the menu of every row.
 */
package fm.leaf.android.music.artist.top;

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
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.model.parse.ArtistSong;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TopVideosAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 before data arrives; setVideos may replace
     * it with null, which getItemCount also counts as 0.
     */
    private List<ArtistSong> videos = new ArrayList<>();
    private PopUpMenuListener popUpMenuListener;

    public TopVideosAdapter(PopUpMenuListener popUpMenuListener) {
        this.popUpMenuListener = popUpMenuListener;
    }

    public List<ArtistSong> getVideos() {
        return videos;
    }

    public void setVideos(List<ArtistSong> videos) {
        // Keeps the caller's list reference and does not notify observers, so notifyDataSetChanged
        // must follow.
        this.videos = videos;
    }

    @Override
    public TopVideosViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return TopVideosViewHolder.createInstance(inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TopVideosViewHolder topVideosViewHolder = (TopVideosViewHolder) viewHolder;
        ArtistSong playlistVideo = videos.get(i);
        final Song video = playlistVideo.getSong();

        Context context = topVideosViewHolder.thumbnail.getContext();
        // The song's streaming id replaces the <videoId> placeholder, so an id of abc123 yields a
        // path ending in /vi/abc123/mqdefault.jpg.
        String youtubePattern = "http://img.youtube.com/vi/<videoId>/mqdefault.jpg";
        final String imageUrl = youtubePattern.replaceAll("<videoId>", video.getStreamingId());

        // fit() scales to the ImageView's measured size, the placeholder shows until the image
        // arrives, and RGB_565 uses two bytes per pixel with no alpha channel.
        Picasso.with(context)
                .load(imageUrl)
                .fit()
                .placeholder(R.drawable.collection_placeholder)
                .config(Bitmap.Config.RGB_565)
                .into(topVideosViewHolder.thumbnail);

        topVideosViewHolder.title.setTag(true);
        topVideosViewHolder.credits.setTag(viewHolder.getAdapterPosition());

        topVideosViewHolder.title.setText(video.getTitle());
        topVideosViewHolder.credits.setText(video.getArtistName());

        // A final copy lets the anonymous click listener capture the context.
        final Context finalContext = context;

        topVideosViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh map from the bound song: the streaming id fills both
                // streamingId and objectId, the artist name fills both credits and artistName, and
                // shareType is fixed to "s".
                HashMap<String, String> params = new HashMap<>();
                params.put("streamingId", video.getStreamingId());
                params.put("objectId", video.getStreamingId());
                params.put("credits", video.getArtistName());
                params.put("artistName", video.getArtistName());
                params.put("shareType", "s");
                params.put("duration", video.getDuration());
                params.put("title", video.getTitle());

                UIUtils.displayNoQueuedVideoPopMenu(finalContext, v, params, popUpMenuListener);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setVideos.
        return videos != null ? videos.size() : 0;
    }

    static class TopVideosViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView title;
        TextView credits;
        LeafButton moreButton;

        /**
         * Finds the four child views once per inflated row; the casts assume video_row declares
         * these ids with these view types.
         */
        private TopVideosViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            credits = (TextView) itemView.findViewById(R.id.credits);
            moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
        }


        /**
         * Inflating with attachToRoot false takes layout params from the parent but leaves adding
         * the row to the RecyclerView.
         */
        public static TopVideosViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup) {
            View view = inflater.inflate(R.layout.video_row, viewGroup, false);

            return new TopVideosViewHolder(view);
        }
    }
}

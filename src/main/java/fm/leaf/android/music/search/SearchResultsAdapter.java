/*
 * Adapts a list of SearchResultsItem objects to video_row rows in a RecyclerView.
 * onCreateViewHolder inflates rows through SearchResultsViewHolder.createInstance, and
 * onBindViewHolder fills each row's thumbnail and title. It also wires each row's more button to a
 * pop-up menu that reports to the PopUpMenuListener given at construction. The list is exposed
 * through getResults so the caller can append items and then notify the adapter.
 */
package fm.leaf.android.music.search;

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
import fm.leaf.android.music.search.model.SearchResultsItem;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultsViewHolder> {
    /**
     * Starts empty and may be replaced with setResults; getItemCount treats null as zero rows.
     */
    private List<SearchResultsItem> results;

    private PopUpMenuListener popUpMenuListener;

    public SearchResultsAdapter(PopUpMenuListener popUpMenuListener) {
        this.popUpMenuListener = popUpMenuListener;
        this.results = new ArrayList<SearchResultsItem>();
    }

    public List<SearchResultsItem> getResults() {
        return results;
    }

    public void setResults(List<SearchResultsItem> results) {
        this.results = results;
    }

    @Override
    public SearchResultsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return SearchResultsViewHolder.createInstance(inflater, viewGroup);
    }

    @Override
    public void onBindViewHolder(SearchResultsViewHolder searchResultsViewHolder, int i) {

        final SearchResultsItem resultsItem = results.get(i);

        final Context context = searchResultsViewHolder.thumbnail.getContext();
        String youtubePattern = "http://img.youtube.com/vi/<videoId>/mqdefault.jpg";
        // Puts the item id in place of the <videoId> token to form the thumbnail image URL.
        String imageUrl = youtubePattern.replaceAll("<videoId>", resultsItem.getId());
        // fit scales the image to the thumbnail's measured size, the placeholder shows until it
        // loads, and RGB_565 uses two bytes per pixel instead of four.
        Picasso.with(context)
                .load(imageUrl)
                .fit()
                .placeholder(R.drawable.collection_placeholder)
                .config(Bitmap.Config.RGB_565)
                .into(searchResultsViewHolder.thumbnail);

        searchResultsViewHolder.title.setText(resultsItem.getTitle());
        searchResultsViewHolder.title.setTag(false);
        // This tag carries the item to SearchResultsActivity.onVideoSelected, which reads it back
        // from the clicked row.
        searchResultsViewHolder.thumbnail.setTag(resultsItem);
        searchResultsViewHolder.credits.setTag(searchResultsViewHolder.getAdapterPosition());
        searchResultsViewHolder.title.setMaxLines(3);
        // Credits are hidden in every search row.
        searchResultsViewHolder.credits.setVisibility(View.GONE);

        // Set on every bind because holders are recycled; the listener captures this bind's
        // resultsItem, so the menu acts on the row currently shown.
        searchResultsViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("streamingId", resultsItem.getId());
                params.put("duration", resultsItem.getDuration());
                params.put("title", resultsItem.getTitle());
                UIUtils.displayNoQueuedVideoPopMenu(context, v, params, popUpMenuListener);
            }
        });
    }

    @Override
    public int getItemCount() {
        return results != null ? results.size() : 0;
    }

    /**
     * Caches the four row views, looked up once per inflated row so binding does not search the
     * hierarchy again.
     */
    static class SearchResultsViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;
        LeafButton moreButton;
        TextView credits;

        private SearchResultsViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            title = (TextView) itemView.findViewById(R.id.title);
            moreButton = (LeafButton) itemView.findViewById(R.id.moreButton);
            credits = (TextView) itemView.findViewById(R.id.credits);
        }

        public static SearchResultsViewHolder createInstance(LayoutInflater layoutInflater, ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the row's layout params are resolved against it.
            View v = layoutInflater.inflate(R.layout.video_row, viewGroup, false);
            SearchResultsViewHolder holder = new SearchResultsViewHolder(v);
            return holder;
        }
    }

}

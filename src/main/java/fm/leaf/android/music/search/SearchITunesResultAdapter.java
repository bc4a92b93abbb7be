/*
 * RecyclerView adapter for the artist search list, where each ITunesResultItem becomes either a
 * header row or an artist row, chosen by isHeader. Taps on artist rows go to the
 * SearchResultClickedListener given to the constructor. The owner replaces the list with
 * setResults or clears it in place through getResults, and then calls notifyDataSetChanged.
 */
package fm.leaf.android.music.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;

import java.util.ArrayList;
import java.util.List;

public class SearchITunesResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list. setResults replaces the reference without copying it.
     */
    private List<ITunesResultItem> results;
    private SearchResultClickedListener searchResultClickedListener;

    private static final int HEADER = 0;
    private static final int ITUNES_RESULT = 1;

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the item: 0 for a header, 1 for an artist. createInstance picks
        // the layout from it.
        return results.get(position).isHeader() ? HEADER : ITUNES_RESULT;
    }

    public List<ITunesResultItem> getResults() {
        return results;
    }

    public void setResults(List<ITunesResultItem> results) {
        this.results = results;
    }

    public interface SearchResultClickedListener {
        void onSearchResultClicked(ITunesResultItem result);
    }

    public SearchITunesResultAdapter(SearchResultClickedListener searchResultClickedListener) {
        this.searchResultClickedListener = searchResultClickedListener;

        results = new ArrayList<>();
    }

    @Override
    public SearchITunesResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());

        return SearchITunesResultViewHolder.createInstance(inflater, viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        final SearchITunesResultViewHolder storeViewHolder = ((SearchITunesResultViewHolder) viewHolder);
        // The same holder class serves both layouts, so the bind only changes the title text and
        // the click listener.
        final ITunesResultItem resultItem = results.get(i);
        Context context = storeViewHolder.title.getContext();

        if (!resultItem.isHeader()) {
            storeViewHolder.title.setText(resultItem.getArtistName());
            // The row's item is kept as the title's tag.
            storeViewHolder.title.setTag(resultItem);
            storeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchResultClickedListener.onSearchResultClicked(resultItem);
                }
            });
        } else {
            // The header shows the fixed artist_results string instead of an item's name.
            storeViewHolder.title.setText(context.getString(R.string.artist_results));
            storeViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setResults(null), counts as zero rows.
        return (null != results ? results.size() : 0);
    }

    static class SearchITunesResultViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        RelativeLayout container;

        private SearchITunesResultViewHolder(View itemView) {
            super(itemView);

            // Both row layouts need views with ids title and listItemContainer, because this one
            // holder reads them from either.
            title = (TextView) itemView.findViewById(R.id.title);
            container = (RelativeLayout) itemView.findViewById(R.id.listItemContainer);
        }

        public static SearchITunesResultViewHolder createInstance(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
            View view;

            // Any viewType other than ITUNES_RESULT gets the header layout.
            if (viewType == ITUNES_RESULT) {
                view = inflater.inflate(R.layout.search_artist_result_item, viewGroup, false);
            } else {
                view = inflater.inflate(R.layout.search_artist_result_header, viewGroup, false);
            }

            return new SearchITunesResultViewHolder(view);
        }
    }
}

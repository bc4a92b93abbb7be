package fm.leaf.android.music.common;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The older search screen's iTunes artist matches (SearchActivity), under a row for the typed term
 * itself. Each row's title carries its item as the tag; a tap on the term row reaches
 * SearchActivity.onSearchTermSelected, on an artist row onArtistSelected. The current line's list
 * is search.SearchITunesResultAdapter.
 */
public class SearchITunesResultAdapter extends RecyclerView.Adapter<SearchITunesResultAdapter.ViewHolder> {

    private static final int ARTIST_TYPE = 0;
    private static final int USER_SEARCH_TYPE = 1;

    private List<ITunesResultItem> results = new ArrayList<>();

    /**
     * The live list; callers that change it call notifyDataSetChanged.
     */
    public List<ITunesResultItem> getResults() {
        return results;
    }

    public void setResults(List<ITunesResultItem> results) {
        this.results = results;
    }

    @Override
    public int getItemViewType(int position) {
        return results.get(position).isUserSearch() ? USER_SEARCH_TYPE : ARTIST_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = viewType == USER_SEARCH_TYPE ? R.layout.search_term_row : R.layout.search_artist_row;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ITunesResultItem item = results.get(position);
        holder.title.setText(item.getArtistName());
        holder.title.setTag(item);
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
        }
    }
}

/*
 * Loads the artist's videos page by page through SearchDataHelper.search, using the artist name
 * held by ArtistActivity. Each page's items are appended to the target AllVideosFragment's
 * SearchResultsAdapter. On success or error it calls the target's setLoading to re-arm the scroll
 * trigger, then hides the progress bar.
 */
package fm.leaf.android.music.artist.all;

import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.artist.ArtistBaseRetainedFragment;
import fm.leaf.android.music.search.SearchDataHelper;
import fm.leaf.android.music.search.SearchResultsAdapter;
import fm.leaf.android.music.search.model.SearchResults;
import fm.leaf.android.music.search.model.SearchResultsItem;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.List;

public class AllVideosArtistRetainedFragment extends ArtistBaseRetainedFragment {

    /**
     * Zero-based count of pages already requested. It is incremented before the response arrives,
     * so a failed page is not asked for again.
     */
    private int currentSearchIndex = 0;

    private AllVideosFragment getOuterFragment() {
        return (AllVideosFragment)getTargetFragment();
    }

    @Override
    public void retrieveContent() {

        final ArtistActivity activity = getOuterActivity();
        if (activity != null) {

            final AllVideosFragment targetFragment = getOuterFragment();

            String artistName = activity.getArtistName();
            // Gives a 1-based start position. Index 0 gives 1, index 1 gives 26, index 2 gives 51.
            int startIndex = (currentSearchIndex * 25) + 1; //assume record size 25
            currentSearchIndex++;
            SearchDataHelper.search(artistName, startIndex, new DataRetrieveListener<SearchResults>() {
                @Override
                public void onSuccess(SearchResults data) {
                    if(data.getData().getItems() != null && getOuterActivity() != null) {
                        if (getOuterActivity() != null) {
                            // Passes the newly fetched page, not the whole list, to the activity.
                            getOuterActivity().setArtistSearchResults(data.getData().getItems());
                            SearchResultsAdapter adapter = (SearchResultsAdapter) targetFragment.getRecyclerAdapter();
                            List<SearchResultsItem> results = data.getData().getItems();
                            int resultCount = results.size();
                            // Appends items one by one and notifies each insertion at its new last
                            // position. For example, with 25 rows present, the first new item
                            // becomes size 26 and is announced at position 25.
                            for (int i = 0; i < resultCount; i++) {
                                SearchResultsItem item = results.get(i);
                                adapter.getResults().add(item);
                                int index = adapter.getResults().size();
                                adapter.notifyItemInserted(index - 1);
                            }
                            // Lets AllVideosFragment's scroll listener request the next page
                            // again.
                            targetFragment.setLoading();
                            getOuterFragment().hideProgressBar();
                        }
                    }
                }

                @Override
                public void onError(Exception exc) {
                    LogUtils.logException(ArtistActivity.class.getName(), exc);
                    if (getOuterActivity() != null) {
                        targetFragment.setLoading();
                        targetFragment.hideProgressBar();
                    }
                }
            });
        }
    }

}

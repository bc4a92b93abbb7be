/*
 * Runs the paged video search for the "searchBy" argument and reports each outcome as a
 * SearchMediaAssetsFetchedEvent. The next-page token is kept between calls, so each
 * retrieveContent call asks for the page after the last one received.
 */
package fm.leaf.android.music.search;

import android.os.Bundle;

import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.model.event.SearchMediaAssetsFetchedEvent;
import fm.leaf.android.music.search.model.SearchResultsContainer;
import fm.leaf.android.music.util.LeafCallback;

public class SearchMediaAssetsRetainedFragment extends LeafBaseRetainedFragment {

    private String searchCriterion;

    /**
     * Null asks for the first page. After each success it holds the result's next-page token.
     */
    private String tokenPage = null;

    @Override
    protected void readArguments(Bundle arguments) {
        searchCriterion = arguments.getString("searchBy");
    }

    @Override
    public void retrieveContent() {
        SearchDataHelper.searchVideos(searchCriterion, tokenPage,
                new LeafCallback<SearchResultsContainer>() {
                    @Override
                    public void onSuccess(SearchResultsContainer results) {
                        // A null container, a null result or a null video list is all reported as
                        // a failure with no exception.
                        boolean hasResults = ((results != null) && (results.getResult() != null));
                        if (hasResults && results.getResult().getVideos() != null) {
                            // The token is stored before the event fires, so a request made while
                            // handling the event already gets the following page.
                            tokenPage = results.getResult().getPageInfo().getNextPage();
                            SearchMediaAssetsFetchedEvent event = new SearchMediaAssetsFetchedEvent(results);
                            triggerSuccessEvent(event);
                        } else {
                            triggerFailEvent(new SearchMediaAssetsFetchedEvent(null), null);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        triggerFailEvent(new SearchMediaAssetsFetchedEvent(null), ex);
                    }
                }
        );
    }

}

/*
 * Fetch-result event for a SearchResultsContainer; status is null after construction, so
 * wasSuccessful is false until set.
 */
package fm.leaf.android.music.model.event;

import fm.leaf.android.music.search.model.SearchResultsContainer;

public class SearchMediaAssetsFetchedEvent extends DataFetchingResultEvent<SearchResultsContainer>{

    public SearchMediaAssetsFetchedEvent(SearchResultsContainer results){
        super();
        this.results = results;
    }
}

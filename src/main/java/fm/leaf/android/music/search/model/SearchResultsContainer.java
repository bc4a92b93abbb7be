package fm.leaf.android.music.search.model;

/**
 * Gson target for one page of the video search response.
 */
public class SearchResultsContainer {

    private SearchResults result;

    public SearchResults getResult() {
        return result;
    }
}

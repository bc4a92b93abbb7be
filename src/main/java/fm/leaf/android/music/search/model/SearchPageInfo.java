package fm.leaf.android.music.search.model;

/**
 * nextPage is the token of the following page, null after the last one.
 */
public class SearchPageInfo {

    private String nextPage;

    public String getNextPage() {
        return nextPage;
    }
}

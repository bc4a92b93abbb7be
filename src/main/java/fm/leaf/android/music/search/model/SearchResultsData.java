package fm.leaf.android.music.search.model;

import java.util.List;

/**
 * The videos of one page of the older search answer ({data:{items:[...]}}).
 */
public class SearchResultsData {

    private List<SearchResultsItem> items;

    public List<SearchResultsItem> getItems() {
        return items;
    }
}

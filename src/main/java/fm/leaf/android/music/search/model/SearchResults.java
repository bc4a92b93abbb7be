package fm.leaf.android.music.search.model;

import fm.leaf.android.music.model.MediaAsset;

import java.util.List;

/**
 * The videos of one search page, and the token of the page after it. The older search answer
 * (SearchDataHelper.search with a start index) gives its page under data instead.
 */
public class SearchResults {

    private List<MediaAsset> videos;
    private SearchPageInfo pageInfo;
    private SearchResultsData data;

    public List<MediaAsset> getVideos() {
        return videos;
    }

    public SearchPageInfo getPageInfo() {
        return pageInfo;
    }

    public SearchResultsData getData() {
        return data;
    }
}

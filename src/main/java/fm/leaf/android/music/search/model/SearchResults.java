package fm.leaf.android.music.search.model;

import fm.leaf.android.music.model.MediaAsset;

import java.util.List;

/**
 * The videos of one search page, and the token of the page after it.
 */
public class SearchResults {

    private List<MediaAsset> videos;
    private SearchPageInfo pageInfo;

    public List<MediaAsset> getVideos() {
        return videos;
    }

    public SearchPageInfo getPageInfo() {
        return pageInfo;
    }
}

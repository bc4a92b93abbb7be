package fm.leaf.android.music.explore.model;

import java.util.List;

/**
 * A section of the older browse list (ExploreDataHelper): a slideshow (type "slideshow") or a row
 * of artists, playlists and compilations.
 */
public class ExploreSection {

    private String type;
    private String title;
    private List<ExploreSectionItem> items;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<ExploreSectionItem> getItems() {
        return items;
    }
}

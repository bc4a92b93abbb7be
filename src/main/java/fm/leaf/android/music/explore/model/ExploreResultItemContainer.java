package fm.leaf.android.music.explore.model;

import java.util.List;

/**
 * One section of the explore screen. type is "slideshow", "artists" or "playlists" (others are
 * dropped); sections are shown by ascending order.
 */
public class ExploreResultItemContainer {

    private double order;
    private String type;
    private String title;
    private List<ExploreResultItem> items;

    public double getOrder() {
        return order;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<ExploreResultItem> getItems() {
        return items;
    }

    public void setItems(List<ExploreResultItem> items) {
        this.items = items;
    }
}

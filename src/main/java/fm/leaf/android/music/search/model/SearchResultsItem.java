package fm.leaf.android.music.search.model;

/**
 * One video of the older search answer: its YouTube id, title and duration in seconds.
 */
public class SearchResultsItem {

    private String id;
    private String title;
    private String duration;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDuration() {
        return duration;
    }
}

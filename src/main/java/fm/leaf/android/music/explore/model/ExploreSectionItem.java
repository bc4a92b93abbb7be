package fm.leaf.android.music.explore.model;

/**
 * An element of an ExploreSection. type is "song" or "playlist" in a slideshow, and "artist",
 * "playlist", "artists" or "playlists" (a compilation) in a row. A song carries its artistName,
 * streamingId and duration.
 */
public class ExploreSectionItem {

    private String type;
    private String title;
    private String objectId;
    private String thumb;
    private String artistName;
    private String streamingId;
    private String duration;

    /**
     * Position of the item in its section when it was last bound; not part of the response.
     */
    private transient int index;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getThumb() {
        return thumb;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getStreamingId() {
        return streamingId;
    }

    public String getDuration() {
        return duration;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

package fm.leaf.android.music.explore.model;

/**
 * The target of a slide: a song (streamingId, duration, artistName) or a playlist, by objectId.
 */
public class ExploreResultItemInfo {

    private String objectId;
    private String title;
    private String streamingId;
    private String duration;
    private String artistName;

    public String getObjectId() {
        return objectId;
    }

    public String getTitle() {
        return title;
    }

    public String getStreamingId() {
        return streamingId;
    }

    public String getDuration() {
        return duration;
    }

    public String getArtistName() {
        return artistName;
    }
}

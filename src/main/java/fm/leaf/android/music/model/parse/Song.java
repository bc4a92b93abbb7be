/*
 * Song record stored through the Parse SDK, holding the title, artist name, duration text, and the
 * id and source used for streaming. The queue copies these fields into Video objects.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Song")
public class Song extends ParseObject {
    private boolean isPause;

    public Song() {
        super();
    }

    public String getTitle() {
        return getString("title");
    }

    public String getStreamingId() {
        return getString("streamingId");
    }

    public String getStreamingSource() {
        return getString("streamingSource");
    }

    public String getDuration() {
        return getString("duration");
    }

    /**
     * Normalises a missing, empty or "undefined" name (in any letter case) to an empty string, so
     * callers never receive null from this getter.
     */
    public String getArtistName() {
        String artistName = getString("artistName");
        if (artistName == null || artistName.isEmpty()
                || artistName.equalsIgnoreCase("undefined")) {
            artistName = "";
        }
        return artistName;
    }

    public void setDuration(String duration) {
        put("duration", duration);
    }

    public void setArtistName(String name) {
        put("artistName", name);
    }

    public void setStreamingSource(String streamingSource) {
        put("streamingSource", streamingSource);
    }

    public void setStreamingId(String streamingId) {
        put("streamingId", streamingId);
    }

    public void setTitle(String title) {
        put("title", title);
    }
}

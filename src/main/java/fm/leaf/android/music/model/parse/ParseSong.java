/*
 * Maps the Parse "Song" class, which holds the title, artist name and duration, plus the streaming
 * source and id used to play the song.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("Song")
public class ParseSong extends ParseObject {

  private boolean isPause;

  /**
   * Parse subclasses need a public no-argument constructor so the SDK can create instances when it
   * loads objects of this class.
   */
  public ParseSong() {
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

  /**
   * Duration is stored and returned as a string, not a number, and setDuration writes it back in
   * the same form.
   */
  public String getDuration() {
    return getString("duration");
  }

  /**
   * Turns a missing, empty or "undefined" artist name (in any letter case) into an empty string,
   * so the result is never null. For example, "UNDEFINED" becomes "".
   */
  public String getArtistName() {
    String name = getString("artistName");
    if(name == null || name.isEmpty() || name.equalsIgnoreCase("undefined")) {
      name = "";
    }
    return name;
  }

  public void setDuration(String duration) {
    put("duration", duration);
  }

  public void setArtistName(String artistName) {
    put("artistName", artistName);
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

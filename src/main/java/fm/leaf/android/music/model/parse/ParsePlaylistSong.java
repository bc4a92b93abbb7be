/*
 * Maps the Parse "PlaylistSong" join class, which links one song to one playlist and records its
 * creator and a deleted flag.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("PlaylistSong")
public class ParsePlaylistSong extends ParseObject {

  public ParseSong getSong() {
    return (ParseSong) getParseObject("song");
  }

  /**
   * Rows are flagged through "deleted" instead of being removed, and setDelete writes the same
   * key. An unset flag reads as false.
   */
  public boolean getDeleted() {
    return getBoolean("deleted");
  }

  public void setDelete(boolean delete) {
    put("deleted", delete);
  }

  public void setSong(ParseSong song) {
    put("song", song);
  }

  public ParsePlaylist getPlaylist() {
    return (ParsePlaylist) getParseObject("playlist");
  }

  public void setPlaylist(ParsePlaylist playlist) {
    put("playlist", playlist);
  }

  public void setCreatedBy(ParseUser createdBy) {
    put("createdBy", createdBy);
  }
}

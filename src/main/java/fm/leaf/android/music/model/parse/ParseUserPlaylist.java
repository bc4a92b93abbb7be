/*
 * Maps the Parse "UserPlaylist" class, a per-user record of whether that user follows a given
 * playlist.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("UserPlaylist")
public class ParseUserPlaylist extends ParseObject {


  /**
   * - Empty constructor
   */
  public ParseUserPlaylist() {

  }

  public ParsePlaylist getPlaylist() {
    return (ParsePlaylist) getParseObject("playlist");
  }

  /**
   * getBoolean yields false when "following" is unset, so a new record reads as not followed.
   */
  public boolean getFollowing() {
    return getBoolean("following");
  }

  public void setFollowing(boolean isFollowing) {
    put("following", isFollowing);
  }

  public void setPlaylist(ParsePlaylist playlist) {
    put("playlist", playlist);
  }

  public void setUser(ParseUser user) {
    put("user", user);
  }

  public ParseUser getUser() {
    return (ParseUser) getParseObject("user");
  }
}

/*
 * Maps the Parse "UserArtist" class, a per-user record of whether that user follows a given
 * artist.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("UserArtist")
public class ParseUserArtist extends ParseObject {

  /**
   * - Empty constructor
   */
  public ParseUserArtist() {

  }

  public ParseArtist getArtist() {
    return (ParseArtist) getParseObject("artist");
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

  public void setArtist(ParseArtist artist) {
    put("artist", artist);
  }

  public void setUser(ParseUser user) {
    put("user", user);
  }

  public ParseUser getUser() {
    return (ParseUser) getParseObject("user");
  }
}

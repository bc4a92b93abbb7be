/*
 * Maps the Parse "Playlist" class: its name, its creator pointer and its thumb and cover files. It
 * also builds a small-image URL that falls back to a name-based endpoint when no thumb file is
 * stored.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.util.ConversionUtils;
import fm.leaf.android.music.util.UIUtils;

@ParseClassName("Playlist")
public class ParsePlaylist extends ParseObject {

  public ParseFile getThumb() {
    return getParseFile("thumb");
  }

  public ParseFile getCover() {
    return getParseFile("cover");
  }

  public String getName() {
    return getString("name");
  }

  public void setName(String name) {
    put("name", name);
  }



  public void setCreatedBy(ParseUser createdBy) {
    put("createdBy", createdBy);
  }

  public ParseUser getCreatedBy() {
    return (ParseUser) getParseObject("createdBy");
  }

  /**
   * Uses the thumb file's URL when one exists. Otherwise it appends the playlist name, passed
   * through ConversionUtils.encode, to the endpoint string resource. The cover file is never
   * consulted here.
   */
  public String getSmallImageUrl() {
    String url;
    if(getThumb() != null) {
      url = getThumb().getUrl();
    } else {
      url = UIUtils.getString(R.string.playlist_thumb_endpoint) + ConversionUtils.encode(getName());
    }
    return url;
  }

}

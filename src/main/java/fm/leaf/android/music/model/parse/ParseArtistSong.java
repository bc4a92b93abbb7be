/*
 * Wraps the Parse "ArtistSong" class and exposes only its song pointer, cast to ParseSong.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ArtistSong")
public class ParseArtistSong extends ParseObject {

  public ParseSong getSong() {
    return (ParseSong) getParseObject("song");
  }

}

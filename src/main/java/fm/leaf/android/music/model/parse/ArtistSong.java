/*
 * Parse record linking an artist to a song. getSong casts the stored "song" pointer to Song.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("ArtistSong")
public class ArtistSong extends ParseObject {
    public ArtistSong() {
        super();
    }

    public Song getSong() {
        return (Song) getParseObject("song");
    }
}

/*
 * Entry of a collection, stored under the Parse class name "BCollectionItem", holding pointers to
 * a playlist and an artist. Each getter casts its stored pointer to the matching model class.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("BCollectionItem")
public class CollectionItem extends ParseObject {
    public CollectionItem() {
        super();
    }

    public Playlist getPlaylist() {
        return (Playlist) getParseObject("playlist");
    }

    public Artist getArtist() {
        return (Artist) getParseObject("artist");
    }
}

/*
 * Read-only accessors for a collection record stored under the Parse class name "BCollection": its
 * title and its thumbnail file.
 */
package fm.leaf.android.music.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("BCollection")
public class Collection extends ParseObject {
    public Collection() {
        super();
    }

    public ParseFile getThumb() {
        return getParseFile("thumb");
    }

    public String getTitle() {
        return getString("title");
    }
}

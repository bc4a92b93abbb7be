/*
 * Holds a single ArtistResultItem as its result, with a plain getter and setter.
 */
package fm.leaf.android.music.artist.model;

public class ArtistContentContainer {

    private ArtistResultItem result;

    public ArtistResultItem getResult() {
        return result;
    }

    public void setResult(ArtistResultItem result) {
        this.result = result;
    }
}

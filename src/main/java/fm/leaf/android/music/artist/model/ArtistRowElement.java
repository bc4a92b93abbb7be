/*
 * Declares one method that reports whether a row should render blank.
 */
package fm.leaf.android.music.artist.model;

public interface ArtistRowElement {

    boolean renderedAsBlank();
}

package fm.leaf.android.music.artist.store.model;

import fm.leaf.android.music.artist.model.ArtistRowElement;

/**
 * One entry of an iTunes search or lookup answer: an artist (wrapperType "artist") or a track
 * (wrapperType "track"). Numbers such as artistId or trackPrice are read as text.
 */
public class ITunesResultItem implements ArtistRowElement {

    private String wrapperType;
    private String artistId;
    private String artistName;
    private String trackId;
    private String trackName;
    private String trackPrice;
    private String artworkUrl100;

    /**
     * Marks the placeholder row shown above the artist results; not part of the answer.
     */
    private transient boolean isHeader;

    /**
     * Marks the row of the typed search term that the older search screen puts above the artist
     * results; not part of the answer.
     */
    private transient boolean isUserSearch;

    public String getWrapperType() {
        return wrapperType;
    }

    public String getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public String getTrackPrice() {
        return trackPrice;
    }

    public String getArtworkUrl100() {
        return artworkUrl100;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public boolean isUserSearch() {
        return isUserSearch;
    }

    public void setIsUserSearch() {
        this.isUserSearch = true;
    }

    @Override
    public boolean renderedAsBlank() {
        return false;
    }
}

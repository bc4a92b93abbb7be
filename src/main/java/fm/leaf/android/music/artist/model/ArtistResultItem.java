/*
 * Plain model for one artist result: the artist, its media assets and whether it is followed, each
 * reachable through a getter and setter.
 */
package fm.leaf.android.music.artist.model;

import com.google.gson.annotations.SerializedName;

import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.MediaAsset;

import java.util.List;

public class ArtistResultItem {

    private Artist artist;
    /**
     * Gson fills this list from the JSON key "songs" rather than from the field name.
     */
    @SerializedName("songs")
    private List<MediaAsset> mediaAssets;
    private boolean following;

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public List<MediaAsset> getMediaAssets() {
        return mediaAssets;
    }

    public void setMediaAssets(List<MediaAsset> mediaAssets) {
        this.mediaAssets = mediaAssets;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }
}

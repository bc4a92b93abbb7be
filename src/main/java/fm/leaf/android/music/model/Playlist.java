/*
 * Models a playlist that can appear in user lists, with images, item count, description and a
 * creator map holding an "id" and optional "name". Playlists from stored Parse data get a
 * generated thumbnail whose address embeds the encoded name, placed under both thumb keys.
 * Ownership is checked by comparing the creator id, case-insensitively, against a given user id or
 * the current Parse user's id. Lists sort playlists by title through compareTo.
 */
package fm.leaf.android.music.model;

import android.support.annotation.NonNull;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.parse.ParseUser;

import fm.leaf.android.music.model.api.Entity;
import fm.leaf.android.music.model.parse.ParsePlaylist;
import fm.leaf.android.music.user.UserListElement;
import fm.leaf.android.music.util.ConversionUtils;

import java.util.HashMap;
import java.util.Map;

public class Playlist extends Entity implements UserListElement {
    private static final String GENERATED_PLAYLIST_THUMB_ENDPOINT = "https://thumbs.example/api/playlist/thumb?p=";
    private static final String CREATOR_ID_FIELD = "id";
    private static final String CREATOR_NAME_FIELD = "name";

    private ImagesInfo images;
    private HashMap<String, Object> createdBy;
    private int count;
    private String description;


    /**
     * Only the title and images are set; object id, count and creator stay empty. Both the
     * "default" and "small" thumb entries hold the same generated URL, so getThumbUrl returns it.
     */
    public static Playlist createFrom(ParsePlaylist parsePlaylist) {
        Playlist playlist = new Playlist();
        playlist.setTitle(parsePlaylist.getName());
        String createImageUrl = getPlaylistGeneratedThumb(parsePlaylist.getName());
        ImagesInfo images = new ImagesInfo();
        Map<String, Object> thumb = new HashMap<>();
        thumb.put(ImagesInfo.DEFAULT_IMAGE_ID, createImageUrl);
        thumb.put(ImagesInfo.SMALL_IMAGE_ID, createImageUrl);
        images.setThumb(thumb);
        playlist.setImages(images);
        return playlist;
    }

    /**
     * False when there is no creator map or it lacks an id; otherwise the ids are compared
     * ignoring case.
     */
    public boolean createdBy(String userId) {
        String creatorId = createdBy != null ? (String) createdBy.get(CREATOR_ID_FIELD) : null;
        return (createdBy != null && creatorId != null && creatorId.equalsIgnoreCase(userId));
    }

    private static String getPlaylistGeneratedThumb(String name) {
        // The name is passed through ConversionUtils.encode before being appended as the query
        // value.
        return GENERATED_PLAYLIST_THUMB_ENDPOINT + ConversionUtils.encode(name);
    }

    /**
     * Creates the map on first use and sets only the id, leaving any existing name entry
     * untouched.
     */
    public void setCreatedBy(String userId) {
        if (createdBy == null) {
            createdBy = new HashMap<>();
        }
        createdBy.put(CREATOR_ID_FIELD, userId);
    }

    @Override
    public Component createComponent(ComponentContext c) {
        return null;
    }

    public ImagesInfo getImages() {
        return images;
    }

    public void setImages(ImagesInfo images) {
        this.images = images;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getMainText() {
        return getTitle();
    }

    @Override
    public String getSecondaryText() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        return (getImages() != null) ? getImages().getThumbSmallUrl() : null;
    }

    @Override
    public int compareTo(@NonNull UserListElement o) {
        return getMainText().compareTo(o.getMainText());
    }

    public HashMap<String, Object> getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(HashMap<String, Object> createdBy) {
        this.createdBy = createdBy;
    }

    public String getCreatorName() {
        // Null when there is no creator map or no "name" entry.
        return (getCreatedBy() != null && getCreatedBy().get(CREATOR_NAME_FIELD) != null) ? (String) getCreatedBy().get(CREATOR_NAME_FIELD) : null;
    }

    @Override
    public boolean wasCreatedByUser() {
        ParseUser user = ParseUser.getCurrentUser();
        // False when no user is signed in; otherwise ownership is judged against the current
        // user's object id.
        return (user == null) ? false : createdBy(ParseUser.getCurrentUser().getObjectId());
    }

    @Override
    public String getId() {
        return getObjectId();
    }
}

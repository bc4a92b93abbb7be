/*
 * Groups an entity's images into four maps (cover, profile, thumb, heroe), each keyed by a size id
 * such as "small" or "default" and holding a URL. Each URL getter picks one map and one key,
 * returning null when the map is absent or has no such key. The key constants are shared with
 * callers that build these maps, such as the generated playlist thumbnail.
 */
package fm.leaf.android.music.model;

import java.util.Map;

public class ImagesInfo {
    public static final String SMALL_IMAGE_ID = "small";
    public static final String COVER_IMAGE_ID = "cover";
    public static final String PROFILE_IMAGE_ID = "profile";
    public static final String DEFAULT_IMAGE_ID = "default";

    /**
     * Values are typed Object but the URL getters cast them to String, so a non-string value under
     * a read key throws ClassCastException.
     */
    private Map<String, Object> cover;
    private Map<String, Object> profile;
    private Map<String, Object> thumb;
    private Map<String, Object> heroe;

    public Map<String, Object> getCover() {
        return cover;
    }

    public void setCover(Map<String, Object> cover) {
        this.cover = cover;
    }

    public Map<String, Object> getProfile() {
        return profile;
    }

    public Map<String, Object> getThumb() {
        return thumb;
    }

    public void setThumb(Map<String, Object> thumb) {
        this.thumb = thumb;
    }

    public void setProfile(Map<String, Object> profile) {
        this.profile = profile;
    }

    public String getProfileSmallUrl(){
        // For example a profile map {"small": u1, "default": u2} gives u1 here and u2 from
        // getProfileDefaultUrl.
        return (profile != null) ? (String) profile.get(ImagesInfo.SMALL_IMAGE_ID) : null;
    }

    public String getHeroeDefaultUrl(){
        return (heroe != null) ? (String) heroe.get(ImagesInfo.DEFAULT_IMAGE_ID) : null;
    }

    public String getProfileDefaultUrl(){
        return (profile != null) ? (String) profile.get(ImagesInfo.DEFAULT_IMAGE_ID) : null;
    }

    public String getCoverImageUrl(){
        // The cover URL comes from the "default" key, not a "cover" key.
        return (cover != null) ? (String) cover.get(ImagesInfo.DEFAULT_IMAGE_ID) : null;
    }

    public String getThumbSmallUrl() {
        return (thumb != null) ? (String) thumb.get(ImagesInfo.SMALL_IMAGE_ID): null;
    }

    public String getThumbDefaultUrl() {
        return (thumb != null) ? (String) thumb.get(ImagesInfo.DEFAULT_IMAGE_ID): null;
    }

    public Map<String, Object> getHeroe() {
        return heroe;
    }

    public void setHeroe(Map<String, Object> heroe) {
        this.heroe = heroe;
    }
}

package fm.leaf.android.music.settings.model;

import fm.leaf.android.music.model.ImagesInfo;

/**
 * The signed-in user's profile as the API returns it; name and images may each be absent.
 */
public class LeafUser {

    private String name;
    private ImagesInfo images;

    public String getName() {
        return name;
    }

    public ImagesInfo getImages() {
        return images;
    }
}

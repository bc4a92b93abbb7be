package fm.leaf.android.music.explore.model;

import fm.leaf.android.music.model.ImagesInfo;

/**
 * An element of an explore section: a slide (type "song", "playlist" or "artist", with h1/h2 and
 * the details of its target under info) or an artist or playlist of a list section.
 */
public class ExploreResultItem {

    private String type;
    private String title;
    private String objectId;
    private String h1;
    private String h2;
    private int count;
    private ImagesInfo images;
    private ExploreResultItemInfo info;

    /**
     * Position of the item in its list when it was last bound; not part of the response.
     */
    private transient int index;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getH1() {
        return h1;
    }

    public String getH2() {
        return h2;
    }

    public int getCount() {
        return count;
    }

    public ImagesInfo getImages() {
        return images;
    }

    public ExploreResultItemInfo getInfo() {
        return info;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}

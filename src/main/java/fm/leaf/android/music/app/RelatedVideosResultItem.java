package fm.leaf.android.music.app;

import fm.leaf.android.music.model.MediaAsset;

import java.util.List;

/**
 * The songs related to the one playing.
 */
public class RelatedVideosResultItem {

    private List<MediaAsset> related;

    public List<MediaAsset> getRelated() {
        return related;
    }
}

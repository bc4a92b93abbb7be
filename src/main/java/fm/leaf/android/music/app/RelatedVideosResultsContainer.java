package fm.leaf.android.music.app;

/**
 * Gson target for the related videos answer.
 */
public class RelatedVideosResultsContainer {

    private RelatedVideosResultItem result;

    public RelatedVideosResultItem getResult() {
        return result;
    }
}

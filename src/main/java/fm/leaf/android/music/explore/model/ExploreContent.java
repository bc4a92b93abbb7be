package fm.leaf.android.music.explore.model;

import java.util.List;

/**
 * Gson target for the explore response: the sections of the explore screen.
 */
public class ExploreContent {

    private List<ExploreResultItemContainer> result;

    public List<ExploreResultItemContainer> getResult() {
        return result;
    }

    public void setResult(List<ExploreResultItemContainer> result) {
        this.result = result;
    }
}

package fm.leaf.android.music.explore.model;

import java.util.List;

/**
 * Gson target for the explore response: the sections of the explore screen. The older browse list
 * (ExploreDataHelper) gives them under sections instead.
 */
public class ExploreContent {

    private List<ExploreResultItemContainer> result;
    private List<ExploreSection> sections;

    public List<ExploreResultItemContainer> getResult() {
        return result;
    }

    public void setResult(List<ExploreResultItemContainer> result) {
        this.result = result;
    }

    public List<ExploreSection> getSections() {
        return sections;
    }
}

/*
 * Wrapper that Gson fills from the JSON "results" array; the list stays null when that key is
 * absent.
 */
package fm.leaf.android.music.artist.store.model;

import java.util.List;

public class ITunesResult {

    private List<ITunesResultItem> results;

    public List<ITunesResultItem> getResults() {
        return results;
    }

    public void setResults(List<ITunesResultItem> results) {
        this.results = results;
    }
}

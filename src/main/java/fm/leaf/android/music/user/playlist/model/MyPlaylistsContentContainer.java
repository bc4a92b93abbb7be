package fm.leaf.android.music.user.playlist.model;

/**
 * Container class to match item result from response
 */
public class MyPlaylistsContentContainer {

    /**
     * Null until setResult is called; getResult returns the stored item unchanged.
     */
    private MyPlaylistsResultItem result;

    public MyPlaylistsResultItem getResult() {
        return result;
    }

    public void setResult(MyPlaylistsResultItem result) {
        this.result = result;
    }
}

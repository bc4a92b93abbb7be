package fm.leaf.android.music.playlist.model;

/**
 * Gson target for the playlist endpoint's answer: one result with the playlist, its songs and
 * whether the current user follows it.
 */
public class PlaylistContentContainer {

    private PlaylistResultItem result;

    public PlaylistResultItem getResult() {
        return result;
    }
}

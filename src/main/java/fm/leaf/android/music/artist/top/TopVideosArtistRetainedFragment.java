/*
 * Loads an artist's videos and hands them to the list fragment that targets this worker.
 * retrieveContent reads the artist id from the host activity and asks ArtistDataHelper for the
 * videos. On success it stores them on the activity, puts them into the outer fragment's
 * TopVideosAdapter, refreshes it and hides the progress bar. On error it logs and hides the bar.
 * The target fragment must be set, as TopVideosFragment does, before retrieveContent runs.
 */
package fm.leaf.android.music.artist.top;

import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.artist.ArtistBaseRetainedFragment;
import fm.leaf.android.music.artist.ArtistDataHelper;
import fm.leaf.android.music.common.ArtistBaseFragment;
import fm.leaf.android.music.model.parse.ArtistSong;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.List;

public class TopVideosArtistRetainedFragment extends ArtistBaseRetainedFragment {

    public ArtistBaseFragment getOuterFragment() {
        // Null when no target was set; a target that is not an ArtistBaseFragment fails the cast.
        return (ArtistBaseFragment) getTargetFragment();
    }

    @Override
    public void retrieveContent() {
        final ArtistBaseFragment outerFragment = getOuterFragment();

        ArtistActivity outerActivity = getOuterActivity();

        if (outerActivity != null) {
            String artistId = outerActivity.getArtistId();

            ArtistDataHelper.retrieveArtistVideos(artistId, new DataRetrieveListener<List<ArtistSong>>() {
                @Override
                public void onSuccess(List<ArtistSong> artistSongs) {
                    // Re-checks the activity when the callback fires, because the fragment may
                    // have been detached while the request ran.
                    if (getOuterActivity() != null) {
                        getOuterActivity().setArtistSongs(artistSongs);
                        // outerFragment was captured when the request started, and its adapter
                        // must be a TopVideosAdapter for this cast.
                        TopVideosAdapter adapter = (TopVideosAdapter) outerFragment.getRecyclerAdapter();
                        adapter.setVideos(artistSongs);
                        adapter.notifyDataSetChanged();

                        getOuterFragment().hideProgressBar();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Errors are logged and the progress bar is hidden.
                    LogUtils.logException(TopVideosArtistRetainedFragment.this.getClass().getName(), e);
                    if (getOuterActivity() != null) {
                        getOuterFragment().hideProgressBar();
                    }
                }
            });
        }
    }
}

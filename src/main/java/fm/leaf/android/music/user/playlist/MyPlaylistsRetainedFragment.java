/*
 * Fetches the signed-in user's playlists and reports the outcome as a MyPlaylistsFetchedEvent,
 * which MyPlaylistsFragment receives.
 */
package fm.leaf.android.music.user.playlist;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.model.event.MyPlaylistsFetchedEvent;
import fm.leaf.android.music.user.playlist.model.MyPlaylistsContentContainer;
import fm.leaf.android.music.util.LeafCallback;

public class MyPlaylistsRetainedFragment extends LeafBaseRetainedFragment {

    private boolean isResultValid(MyPlaylistsContentContainer result){
        // A result is valid only when the container, its result and its playlist list are all
        // non-null, and processContentFetched relies on this when it reads the list.
        return result != null && result.getResult() != null && result.getResult().getPlaylists() != null;
    }

    public void retrieveContent() {
        String userId  = LeafApplication.getInstance().getSignedInUserId();
        // With no signed-in user, a success event carries a null container, which the fragment
        // shows as no content; invalid data fails without an exception, and a callback error fails
        // with one.
        if(userId != null) {
            MyPlaylistsDataAccessUtil.fetchPlaylists(getContext(), userId, new LeafCallback<MyPlaylistsContentContainer>() {
                @Override
                public void onSuccess(MyPlaylistsContentContainer playlistsContentContainer) {
                    if(isResultValid(playlistsContentContainer))
                        triggerSuccessEvent(new MyPlaylistsFetchedEvent(playlistsContentContainer));
                    else
                        triggerFailEvent(new MyPlaylistsFetchedEvent(null));
                }

                @Override
                public void onError(Exception e) {
                    triggerFailEvent(new MyPlaylistsFetchedEvent(null), e);
                }
            });
        } else {
            triggerSuccessEvent(new MyPlaylistsFetchedEvent(null));
        }
    }

}

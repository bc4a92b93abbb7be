/*
 * Headless fragment that fetches the signed-in user's artists through MyArtistsDataAccessUtil and
 * reports the outcome as a MyArtistsFetchedEvent through the base class's trigger methods.
 */
package fm.leaf.android.music.user.artist;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.model.event.MyArtistsFetchedEvent;
import fm.leaf.android.music.user.artist.model.MyArtistsContentContainer;
import fm.leaf.android.music.util.LeafCallback;

public class MyArtistsRetainedFragment extends LeafBaseRetainedFragment {

    /**
     * Repeats the null checks that fetchContent already makes, so a success callback with a
     * partial container still becomes a failure event.
     */
    private boolean isResultValid(MyArtistsContentContainer artistsContentContainer) {
        return artistsContentContainer != null &&
                        artistsContentContainer.getResult() != null &&
                        artistsContentContainer.getResult().getArtists() != null;
    }

    @Override
    public void retrieveContent() {
        final String userId = LeafApplication.getInstance().getSignedInUserId();
        if (userId != null) {
            MyArtistsDataAccessUtil.fetchContent(getContext(),
                    userId, new LeafCallback<MyArtistsContentContainer>() {
                        @Override
                        public void onSuccess(MyArtistsContentContainer artistsContentContainer) {
                            if (isResultValid(artistsContentContainer)) {
                                triggerSuccessEvent(new MyArtistsFetchedEvent(artistsContentContainer));

                            } else {
                                triggerFailEvent(new MyArtistsFetchedEvent(null));
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            // The exception is forwarded as received, which is either the
                            // VolleyError or null from the fetch.
                            triggerFailEvent(new MyArtistsFetchedEvent(null), e);
                        }
                    });
        } else {
            // With no signed-in user, no request is made and a success event carrying no results
            // is posted.
            triggerSuccessEvent(new MyArtistsFetchedEvent(null));
        }

    }
}

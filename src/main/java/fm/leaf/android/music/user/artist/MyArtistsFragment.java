/*
 * Shows the user's followed artists in a library list built on UserContentBaseFragment. Loading is
 * handed to a headless MyArtistsRetainedFragment kept in the child fragment manager. Its result
 * comes back as a sticky MyArtistsFetchedEvent on the event bus and is passed to the base class's
 * success or failure handler. Row taps post an ArtistClickedEvent, and a row's more button opens a
 * bottom sheet whose choice returns as an event that shares or unfollows the artist.
 */
package fm.leaf.android.music.user.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.event.BottomSheetEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.model.event.MyArtistsFetchedEvent;
import fm.leaf.android.music.model.event.UserLibraryEvents;
import fm.leaf.android.music.user.UserContentBaseFragment;
import fm.leaf.android.music.user.UserListElement;
import fm.leaf.android.music.user.artist.model.MyArtistsContentContainer;
import fm.leaf.android.music.util.LeafGenericCallback;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyArtistsFragment extends UserContentBaseFragment<MyArtistsContentContainer> {

    @Override
    protected int getLayoutId() {
        return R.layout.my_artists_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // eventType tags this fragment with the artist type of UserLibraryEvents for use by the
        // base class.
        this.eventType = UserLibraryEvents.TYPE.ARTIST;
    }

    @Override
    protected int getNoContentLayoutId() {
        return R.layout.my_artists_no_artists;
    }

    /**
     * Creates the headless fragment responsible of retrieving the content to be display by this fragment.
     */
    @Override
    protected void createRetainedFragment() {
        // Looking the fragment up by its class-name tag first lets an existing headless fragment
        // be reused when this fragment is recreated, so at most one loader is added per child
        // fragment manager; the userId argument is set only when a new one is created.
        FragmentManager fragmentManager = getChildFragmentManager();
        this.workFragment =
                (MyArtistsRetainedFragment) fragmentManager.findFragmentByTag(MyArtistsRetainedFragment.class.getName());
        if (this.workFragment == null) {
            this.workFragment = new MyArtistsRetainedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("userId", getUserId());
            this.workFragment.setArguments(bundle);
            fragmentManager.
                    beginTransaction().
                    add(this.workFragment,
                            MyArtistsRetainedFragment.class.getName()).
                    commit();
        }
    }

    public static MyArtistsFragment newInstance(Bundle bundle) {
        MyArtistsFragment fragment = new MyArtistsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onMoreButtonClicked(final int position) {
        this.baseActivity.getBottomSheetDelegate().openUserLibraryRowBottomSheet(this, position);
    }

    @Override
    public void onRowClicked(int position) {
        // The position indexes the base class's elements list, which processContentFetched fills
        // with Artist objects, so the cast holds for rows loaded here.
        UserListElement artistUserListElement = this.elements.get(position);
        Artist artist = (Artist) artistUserListElement;
        boolean isCurated = artist.isCurated();
        String iTunesId = artist.getITunesId();
        AnalyticsTracker.trackSelectLibraryEvent("Artist");
        AnalyticsTracker.trackSelectItem("Library", "Row", "Artist");
        LeafApplication.getEventBus().post(new GeneralEvents.ArtistClickedEvent(
                artistUserListElement.getId(),
                artistUserListElement.getMainText(), isCurated, iTunesId,
                "Library"));
    }

    @Subscribe
    public void onEvent(BottomSheetEvents.UserLibraryBottomSheetOptionSelectedEvent event) {
        final int position = event.rowIndex;
        String requesterId = event.requesterId;
        // Every subscriber receives the bottom sheet event, so the requester id is compared,
        // ignoring case, with this class's name to skip options opened by other screens; the row
        // index is then used as given.
        if (requesterId.equalsIgnoreCase(this.getClass().getName())) {
            final Artist artist = (Artist) this.elements.get(position);
            if (event.isShare()) {
                ShareDelegate.displayShareArtistDialog(this.baseActivity, artist, "Following");
            } else if (event.isUnFollow()) {
                MyArtistsDataAccessUtil.unFollowArtist(artist, new LeafGenericCallback() {
                    @Override
                    public void onSuccess() {
                        // Looks up the artist's current position, since the list may have changed
                        // since the option was chosen. The removal happens only after the
                        // background unfollow reports success.
                        int currentPosition = elements.indexOf(artist);
                        if (currentPosition >= 0) {
                            removeItem(currentPosition);
                        }
                        displayNegativeMessage(R.string.artist_un_followed);
                    }

                    @Override
                    public void onError(Exception e) {
                        displayGenericError();
                    }
                });

            }
        }
    }

    @Override
    protected int getContentViewId() {
        return R.id.content_layout;
    }

    @Override
    protected void fetchContent() {
        // The first call only creates and attaches the headless fragment; later calls ask the
        // existing one to fetch again.
        if (this.workFragment == null) {
            createRetainedFragment();
        } else {
            this.workFragment.retrieveContent();
        }
    }

    @Override
    protected void processContentFetched(MyArtistsContentContainer content) {
        // A null container or an empty artist list both lead to the no-content layout; for
        // example, a user following zero artists gets onNoContentLoaded.
        if (content != null && content.getResult().getArtists().size() > 0) {
            // The double cast through List<?> reuses the Artist list as a list of UserListElement
            // without copying it; the cast is unchecked, so no element is tested at runtime.
            List<UserListElement> list = (List<UserListElement>) (List<?>) content.getResult().getArtists();
            {
                onContentLoaded(list);
            }
        } else {
            onNoContentLoaded();
        }
    }

    /**
     * Sticky delivery on the main thread lets a result that was posted while this fragment was not
     * registered arrive when it registers. The event is removed once claimed so it is not
     * delivered again, and events from other retrieving fragments are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyArtistsFetchedEvent event) {
        if (event.wasRetrievedBy(MyArtistsRetainedFragment.class)) {
            LeafApplication.getEventBus().removeStickyEvent(event);
            if (event.wasSuccessful()) {
                onFetchContentSucceeded(event.results);
            } else {
                onFetchContentFailed(event.exception);
            }
        }
    }

}

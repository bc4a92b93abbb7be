/*
 * Fragment for one artist's page: a collapsing cover header, a follow button and a tab pager of
 * child fragments. When created with a Parse object id it fetches the artist's content and then
 * fills in the cover, follow state and analytics in onContent; without one it treats the artist as
 * iTunes-only, unlocking the follow button at once and hiding the options menu. Following an
 * iTunes-only artist first creates the artist record, after which the fragment holds a real
 * Artist. A ScrollableLayout hands its vertical scroll and fling decisions to whichever child page
 * is visible, found through CurrentFragmentImpl.
 */
package fm.leaf.android.music.artist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafFragmentWithMenu;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.app.ViewPagerAdapter;
import fm.leaf.android.music.artist.model.ArtistContentContainer;
import fm.leaf.android.music.artist.store.ArtistStoreFragment;
import fm.leaf.android.music.artist.top.ArtistTopMediaAssetsFragment;
import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.ImagesInfo;
import fm.leaf.android.music.model.event.UserLibraryEvents;
import fm.leaf.android.music.search.SearchMediaAssetsFragment;
import fm.leaf.android.music.ui.widget.ArtistHeaderView;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.ui.widget.LeafTabLayout;
import fm.leaf.android.music.util.ImagesUtil;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;

import ru.noties.ccf.CCFAnimator;
import ru.noties.scrollable.CanScrollVerticallyDelegate;
import ru.noties.scrollable.OnFlingOverListener;
import ru.noties.scrollable.OnScrollChangedListener;
import ru.noties.scrollable.ScrollableLayout;

public class ArtistFragment extends LeafFragmentWithMenu {

    private LeafButton followArtistButton;
    private LeafButton followArtistButtonIcon;
    private String artistParseId;
    private String artistITunesId;
    private String title;
    private String analyticsSource;
    private LeafTabLayout tabLayout;
    private boolean isCurated;
    /**
     * isFollowing mirrors the server's follow state, set from fetched content and flipped after
     * each successful follow request; contentLoaded keeps the follow button inert until that state
     * is known.
     */
    private boolean isFollowing = false;
    private boolean contentLoaded = false;
    /**
     * Null until content loads, and stays null for an iTunes-only artist until the user follows it
     * and the new record comes back.
     */
    private Artist artist;
    private ArtistHeaderView header;
    private ViewPager viewPager;

    public static ArtistFragment newInstance(Bundle args) {
        ArtistFragment fragment = new ArtistFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ArtistFragment newInstance(String artistParseId) {
        Bundle args = new Bundle();
        args.putString("objectId", artistParseId);
        return newInstance(args);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The follow listener is attached before anything loads, but clicks are ignored until
        // contentLoaded is set.
        setupFollowButton();
        setupTable(savedInstanceState);
        setTitle();
        // Comes after setupTable, which hands the pager and its adapter to the tab layout, because
        // CurrentFragmentImpl reads the pager's adapter once, when it is built.
        setupScrollingCoverLayout();
        if (artistParseId != null && !artistParseId.isEmpty()) {
            ArtistDataAccessUtil.fetchContent(getContext(), artistParseId, new LeafCallback<ArtistContentContainer>() {
                @Override
                public void onSuccess(ArtistContentContainer artistContentContainer) {
                    // The reply can arrive after the fragment has left the screen, so content is
                    // applied only while it is visible and the result actually carries an artist.
                    if (isVisible() && artistContentContainer != null && artistContentContainer.getResult() != null && artistContentContainer.getResult().getArtist() != null) {
                        ArtistFragment.this.onContent(artistContentContainer);
                    }
                }

                @Override
                public void onError(Exception e) {
                    LogUtils.logException(e);
                }
            });
        } else {
            // No Parse id means an iTunes-only artist: it is reported as not followed, the button
            // is shown in its add state and unlocked right away, and the options menu stays off
            // since there is no Artist yet.
            AnalyticsTracker.trackArtistAppearedEvent(null, title, "NotFollowing", "Itunes", analyticsSource);
            changeFollowingButtonProperties();
            contentLoaded = true;
            if (artistITunesId != null) {
                loadITunesCover();
            }
            setHasOptionsMenu(false);
        }
    }

    @Override
    protected void inflateComponents(View view) {
        followArtistButton = (LeafButton) view.findViewById(R.id.following_button);
        followArtistButtonIcon = (LeafButton) view.findViewById(R.id.following_button_icon);
        tabLayout = (LeafTabLayout) view.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        header = (ArtistHeaderView) view.findViewById(R.id.header);
    }

    private void setTitle() {
        TextView titleText = (TextView) getView().findViewById(R.id.tool_bar_title);
        titleText.setText(title);
    }

    private void loadITunesCover() {
        header.loadCover(ImagesUtil.getItunesCoverUrl(artistITunesId));
    }

    /**
     * Click handling for the follow button, throttled by UIUtils. A click does nothing while
     * content is loading or a previous request is in flight; performingAction is raised before the
     * request and lowered by both the success and error handlers, so requests do not overlap.
     */
    private void setupFollowButton() {
        UIUtils.setOnThrottleClickListener(followArtistButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseActivity.isNetworkAvailable()) {
                    if (contentLoaded && !followArtistButton.isPerformingAction()) {
                        if (isUserAuthenticated()) {
                            followArtistButton.setPerformingAction(true);
                            if (artist != null) {
                                ArtistDataAccessUtil.followUnFollowArtist(artist.getObjectId(), !isFollowing, new LeafGenericCallback() {
                                    @Override
                                    public void onSuccess() {
                                        onArtistFollowedSuccess();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        onArtistFollowedError();
                                    }
                                });
                            } else {
                                // No Artist yet means the iTunes-only case: a new artist record is
                                // created from the title and iTunes id and followed, and once it
                                // returns the fragment keeps it and turns the options menu on.
                                ArtistDataAccessUtil.favoriteNonExistingArtist(title, artistITunesId, new LeafCallback<Artist>() {
                                    @Override
                                    public void onSuccess(Artist artist) {
                                        ArtistFragment.this.artist = artist;
                                        setHasOptionsMenu(true);
                                        onArtistFollowedSuccess();
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        onArtistFollowedError();
                                    }
                                });
                            }
                        } else {
                            startAuthenticationFlow();
                        }
                    }
                } else {
                    baseActivity.displayNoInternetMessage();
                }
            }
        });
    }

    private void onArtistFollowedError() {
        followArtistButton.setPerformingAction(false);
        displayGenericError();
    }

    /**
     * Flips isFollowing instead of reading the server's state, relying on the request having asked
     * for the opposite of the current state; following from false makes it true, shows the
     * followed message and logs a follow event. The library-changed event is posted on the event
     * bus for its subscribers.
     */
    private void onArtistFollowedSuccess() {
        followArtistButton.setPerformingAction(false);
        isFollowing = !isFollowing;
        if (isFollowing) {
            displayPositiveMessage(R.string.artist_followed);
            AnalyticsTracker.trackFollowArtistEvent(artist, getAnalyticsType());
        } else {
            displayNegativeMessage(R.string.artist_un_followed);
            AnalyticsTracker.trackUnFollowArtistEvent(artist, getAnalyticsType());
        }
        LeafApplication.getEventBus().post(UserLibraryEvents.createArtistsLibraryChangedEvent());
        // The callback may land after the fragment is detached, and restyling the button needs
        // getString and getContext, which require an attached fragment.
        if (isAdded()) {
            changeFollowingButtonProperties();
        }
    }

    private String getAnalyticsType() {
        return isCurated ? "Leaf" : "Itunes";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.artist_fragment;
    }

    /**
     * Shows the button and sets its icon glyph and color: a check in green when followed, an add
     * glyph with the button selector color otherwise.
     */
    private void changeFollowingButtonProperties() {
        UIUtils.showView(followArtistButton);
        if (isFollowing) {
            followArtistButtonIcon.setText(getString(R.string.icon_artist_split_check));
            followArtistButtonIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.nleafGreen));
        } else {
            followArtistButtonIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.selector_leaf_button));
            followArtistButtonIcon.setText(getString(R.string.icon_artist_split_add));
        }
    }

    /**
     * isCurated defaults to true when the argument is absent, but an artist without a Parse id is
     * forced to non-curated, which also drops the Top tab in setupTable.
     */
    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        title = getArguments().getString("title");
        artistParseId = getArguments().getString("objectId");
        artistITunesId = getArguments().getString("iTunesId");
        isCurated = getArguments().getBoolean("isCurated", true);
        analyticsSource = getArguments().getString("source");
        if (artistParseId == null) {
            isCurated = false;
        }
    }

    /**
     * Ties the scrolling layout to the tabs and the visible page: the tab layout is the drag
     * handle, and scroll and fling requests go to the current child fragment, or are refused when
     * none is found.
     */
    private void setupScrollingCoverLayout() {
        final ScrollableLayout scrollableLayout = (ScrollableLayout) findView(R.id.scrollable_layout);
        final ArtistHeaderView header = (ArtistHeaderView) findView(R.id.header);
        scrollableLayout.setDraggableView(tabLayout);

        final CurrentFragment currentFragment = new CurrentFragmentImpl(viewPager, getChildFragmentManager());
        scrollableLayout.setCanScrollVerticallyDelegate(new CanScrollVerticallyDelegate() {
            @Override
            public boolean canScrollVertically(int direction) {
                ArtistBaseFragment fragment = currentFragment.currentFragment();
                return fragment != null && fragment.canScrollVertically(direction);
            }
        });

        scrollableLayout.setOnFlingOverListener(new OnFlingOverListener() {
            @Override
            public void onFlingOver(int y, long duration) {
                final ArtistBaseFragment fragment = currentFragment.currentFragment();
                if (fragment != null) {
                    fragment.onFlingOver(y, duration);
                }
            }
        });

        scrollableLayout.addOnScrollChangedListener(new OnScrollChangedListener() {

            final CCFAnimator mAnimator = CCFAnimator.rgb(header.getExpandedColor(), header.getCollapsedColor());

            @Override
            public void onScrollChanged(int y, int oldY, int maxY) {

                float tabsTranslationY;
                // Until the layout reaches maxY the tabs stay put; beyond it they are shifted down
                // by the excess, so maxY 400 and y 450 give a translation of 50.
                if (y < maxY) {
                    tabsTranslationY = 0.F;
                } else {
                    tabsTranslationY = y - maxY;
                }
                tabLayout.setTranslationY(tabsTranslationY);

                // ratio runs from 0 when expanded to 1 at maxY and drives the header color blend,
                // the cover fade and a half-speed parallax; with y 200 and maxY 400 the ratio is
                // 0.5, the cover alpha 0.5 and the shift 100. y / 2 is integer division, so y 201
                // also gives 100.
                float ratio = (float) y / maxY;
                header.setBackgroundColor(mAnimator.getColor(ratio));
                header.getCover().setAlpha(1 - ratio);
                header.getCover().setTranslationY(y / 2);

            }
        });
    }

    /**
     * Builds the tabs in order Top (curated only), All, Store; the offscreen limit keeps every
     * page alive, 2 for three tabs and 1 for two. Saved adapter state is restored before any
     * fragment is added.
     */
    private void setupTable(Bundle savedInstanceState) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), R.layout.artist_tab);
        adapter.onRestoreInstanceState(savedInstanceState);
        tabLayout = (LeafTabLayout) findView(R.id.tab_layout);
        tabLayout.init(viewPager, adapter);
        tabLayout.addOnTabSelectedListener(new ArtistOnTabTabSelectedListener());
        if (isCurated) {
            tabLayout.addFragment(R.string.top, ArtistTopMediaAssetsFragment.createInstance(getArguments()));
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setOffscreenPageLimit(1);
        }
        tabLayout.addFragment(R.string.all, SearchMediaAssetsFragment.createInstance(createArgumentsForSearchFragment()));
        tabLayout.addFragment(R.string.store, ArtistStoreFragment.createInstance(getArguments()));
        tabLayout.setupAdapter();
        tabLayout.setTableCustomViews();
    }

    /**
     * Modifies the fragment's own arguments bundle in place rather than copying it, so searchBy
     * (the artist title) and embInArtist also end up in the bundle the other tabs receive from
     * getArguments().
     */
    private Bundle createArgumentsForSearchFragment() {
        Bundle bundle = getArguments();
        bundle.putString("searchBy", bundle.getString("title"));
        bundle.putBoolean("embInArtist", true);
        return bundle;
    }

    /**
     * Keeps the artist and enables the menu, loads the curated cover only for a curated artist
     * with images and otherwise the iTunes cover if an iTunes id exists, then takes the follow
     * state from the server and unlocks the follow button.
     */
    public void onContent(ArtistContentContainer content) {
        this.artist = content.getResult().getArtist();
        this.isMenuEnabled = true;

        if (artist.getImages() != null && isCurated) {
            header.loadCover(getArtistImage(artist.getImages()));
        } else if (artistITunesId != null) {
            loadITunesCover();
        }

        contentLoaded = true;
        isFollowing = content.getResult().isFollowing();
        changeFollowingButtonProperties();
        AnalyticsTracker.trackArtistAppearedEvent(artist.getObjectId(), artist.getMainText(), getAnalyticsFollowingStatus(), getAnalyticsType(), analyticsSource);
    }

    private String getArtistImage(ImagesInfo imagesInfo) {
        return imagesInfo != null ? imagesInfo.getCoverImageUrl() : null;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.artist_menu;
    }

    private String getAnalyticsFollowingStatus() {
        return isFollowing ? "Following" : "NotFollowing";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.artist_options_menu_share:
                // Sharing needs the Artist, so the item does nothing before content loads or an
                // artist record exists.
                if (artist != null) {
                    ShareDelegate.displayShareArtistDialog(baseActivity, artist, getAnalyticsFollowingStatus());
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public String getArtistParseId() {
        return artistParseId;
    }

    /**
     * Finds the page fragment shown in the pager by rebuilding its tag from the pager's view id
     * and the adapter's item id; a pager with id 7 at item id 1 looks up android:switcher:7:1.
     * Returns null for an out-of-range position or when nothing is registered under that tag yet.
     */
    public static class CurrentFragmentImpl implements CurrentFragment {

        private final ViewPager mViewPager;
        private final FragmentManager mFragmentManager;
        private final ViewPagerAdapter mAdapter;

        public CurrentFragmentImpl(ViewPager pager, FragmentManager manager) {
            mViewPager = pager;
            mFragmentManager = manager;
            mAdapter = (ViewPagerAdapter) pager.getAdapter();
        }

        @Nullable
        @Override
        public ArtistBaseFragment currentFragment() {

            final int position = mViewPager.getCurrentItem();
            return position >= 0 && position < mAdapter.getCount() ?
                    (ArtistBaseFragment) mFragmentManager.findFragmentByTag(
                            makeFragmentName(mViewPager.getId(), mAdapter.getItemId(position))
                    ) : null;
        }

        // Tag under which FragmentPagerAdapter registers its fragments
        private static String makeFragmentName(int viewId, long id) {
            return "android:switcher:" + viewId + ":" + id;
        }
    }


    /**
     * Lookup the scroll callbacks use to reach the visible tab's fragment; implementations may
     * return null.
     */
    public interface CurrentFragment {
        @Nullable
        ArtistBaseFragment currentFragment();
    }

}

/*
 * Shows one artist's screen: a cover image header, a tabbed pager of video and store fragments,
 * and a follow button. onCreate reads the artist from a deep-link URI or intent extras, sizes the
 * app bar, builds the tabs, and then loads the artist. With a known artist id it fetches through
 * ArtistDataHelper; otherwise it builds the page from the passed name and store id. The loaded
 * name, ids and song lists are exposed through getters and setters, and the follow button toggles
 * a user-artist relationship through asynchronous callbacks. Row taps arrive in storeRowClicked
 * and onVideoSelected, which read tags set on the row views.
 */
package fm.leaf.android.music.artist;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.parse.ParseUser;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.artist.all.AllVideosFragment;
import fm.leaf.android.music.artist.store.StoreFragment;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;
import fm.leaf.android.music.artist.top.TopVideosFragment;
import fm.leaf.android.music.auth.NotLoggedInActivity;
import fm.leaf.android.music.auth.SmoochHelper;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.common.ArtistBaseFragment;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.ArtistSong;
import fm.leaf.android.music.model.parse.UserArtist;
import fm.leaf.android.music.search.model.SearchResultsItem;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class ArtistActivity extends AbstractPlayerAwareActivity {

    /**
     * retrieveArtistContent replaces the <artistId> token with artistITunesId when no artist id is
     * available.
     */
    public static final String COVER_IMAGE_URL = "http://covers.example/api/artist/cover?a=<artistId>";
    /**
     * Width-to-height ratio of the cover: a 1080 px wide portrait screen gives a header of
     * (int)(1080 / 1.543) = 699 px.
     */
    public static final double COVER_IMAGE_PROPORTION = 1.543;

    /**
     * setupTable sets this to the number of tabs it adds: 3 for curated artists (Top, All, Store),
     * 2 otherwise (All, Store).
     */
    int numTabs = 3;
    /**
     * True for deep links, and for extras when they say so; it decides whether the Top tab exists
     * and which source label the analytics events carry.
     */
    boolean isCurated;
    /**
     * Extras can leave this null; a null or empty id sends retrieveArtistContent down the path
     * that builds the page from artistName and artistITunesId alone.
     */
    String artistId = "";
    String artistName = "";
    String artistITunesId = "";

    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;

    @BindView(R.id.smooth_app_bar_layout)
    SmoothAppBarLayout smoothAppBarLayout;

    @BindView(R.id.toolbar_menu)
    LeafButton toolBarMenu;
    @BindView(R.id.toolbar_favorite)
    LeafButton favoriteButton;

    @BindView(R.id.header)
    ImageView header;

    /**
     * Stays null until retrieveArtist succeeds; while null, analytics use a temporary Artist
     * holding only artistName and favoriting goes through favoriteNonExistingArtist.
     */
    private Artist artist;
    /**
     * The current user's follow relationship, or null; it is passed to favoriteArtist and
     * unFavoriteArtist and replaced by whatever each successful call returns.
     */
    private UserArtist userArtist;

    /**
     * onVideoSelected queues artistSongs for curated rows and artistSearchResults for the others.
     */
    public List<ArtistSong> artistSongs;
    public List<SearchResultsItem> artistSearchResults = new ArrayList<>();

    /**
     * Stays false until artist data is resolved, so taps on the favorite button before that are
     * ignored.
     */
    private boolean isFavoriteButtonClickEnabled = false;
    /**
     * Blocks a second favorite request while one is in flight; it is set on tap and cleared in
     * every success and error callback.
     */
    private boolean wasFavoriteJustClicked;
    private boolean isFavorite;

    private ViewPagerAdapter artistPageAdapter;

    private AlertDialog.Builder builderSingle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.artist_activity);

        ButterKnife.bind(this);

        // Order matters: isCurated must be read before setupTable picks the tabs, the bound views
        // must exist before setAppBarHeight, and setupTable must create artistPageAdapter before
        // retrieveArtistContent asks its fragments to load.
        readIncomingParameters();
        setAppBarHeight();
        setupTable(savedInstanceState);
        setupCommonVisualComponents();
        retrieveArtistContent();
        createDialog();
        // artistName is null when the extras lack it, and is overwritten later if the artist
        // loads.
        if (artistName != null) {
            setTitle(artistName);
        }

        toolBarMenu.setText(getString(R.string.arrow_back));
    }

    /**
     * With no loaded Artist, the appear event gets a temporary Artist carrying only the name; the
     * source label follows isCurated.
     */
    private void trackArtistAppearEvent() {
        if (artist == null) {
            Artist tempArtist = new Artist();
            tempArtist.setName(artistName);
            AnalyticsTracker.trackArtistAppear(this, tempArtist, isCurated ? "Leaf" : "iTunes", isFavorite);
        }
        else {
            AnalyticsTracker.trackArtistAppear(this, artist, isCurated ? "Leaf" : "iTunes", isFavorite);
        }
    }

    /**
     * Uses the same fallback as trackArtistAppearEvent and reports whether the user now follows
     * the artist.
     */
    private void trackArtistFollowed(boolean isFollowing) {
        if (artist == null) {
            Artist tempArtist = new Artist();
            tempArtist.setName(artistName);
            AnalyticsTracker.trackFollowArtist(this, tempArtist, isCurated ? "Leaf" : "iTunes", isFollowing);
        }
        else {
            AnalyticsTracker.trackFollowArtist(this, artist, isCurated ? "Leaf" : "iTunes", isFollowing);
        }
    }

    /**
     * Sizes the collapsing header from the display height in landscape or the display width in
     * portrait, divided by COVER_IMAGE_PROPORTION.
     */
    private void setAppBarHeight() {
        int coverHeight;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            coverHeight = (int) (UIUtils.getDisplayHeight(this) / COVER_IMAGE_PROPORTION);
        }
        else {
            coverHeight = (int) (UIUtils.getDisplayWidth(this) / COVER_IMAGE_PROPORTION);
        }
        ViewGroup.LayoutParams layoutParams = collapsingToolbarLayout.getLayoutParams();
        layoutParams.height = coverHeight;

        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, actionBarHeight stays 0 and the app bar
        // gets no minimum height.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }

        // The minimum collapsed height is twice the action bar: for example, 56 dp at density 3 is
        // 168 px, giving 336 px.
        smoothAppBarLayout.setMinimumHeight(actionBarHeight * 2);
    }

    /**
     * Builds the pager adapter, restoring its saved state first, and adds tabs in the order Top
     * (curated only), All, Store. The offscreen limit is the tab count minus one, so every page
     * stays loaded.
     */
    private void setupTable(Bundle savedInstanceState) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        artistPageAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        artistPageAdapter.onRestoreInstanceState(savedInstanceState);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        String topTabDescription = getResources().getString(R.string.Top);
        String allTabDescription = getResources().getString(R.string.All);
        String storeTabDescription = getResources().getString(R.string.Store);

        assert viewPager != null;
        if (isCurated) {
            artistPageAdapter.addFragment(topTabDescription, ArtistBaseFragment.instantiateFragment(this, TopVideosFragment.class.getName()));
            numTabs = 3;
            viewPager.setOffscreenPageLimit(2);
        }else{
            numTabs = 2;
            viewPager.setOffscreenPageLimit(1);
        }
        artistPageAdapter.addFragment(allTabDescription, ArtistBaseFragment.instantiateFragment(this, AllVideosFragment.class.getName()));
        artistPageAdapter.addFragment(storeTabDescription,  ArtistBaseFragment.instantiateFragment(this, StoreFragment.class.getName()));

        // setupWithViewPager creates the tabs from the adapter, so custom tab views can only be
        // applied after this call.
        viewPager.setAdapter(artistPageAdapter);
        tabLayout.setupWithViewPager(viewPager);

        setTableCustomViews(this, tabLayout, artistPageAdapter);
    }

    /**
     * Replaces each tab's view with the adapter's view for that index and selects the first tab.
     */
    private static void setTableCustomViews(Context context, TabLayout tabLayout, ViewPagerAdapter pagerAdapter) {
        int tabCount = tabLayout.getTabCount();
        TabLayout.Tab tab;

        for (int i = 0; i < tabCount; i++){
            tab = tabLayout.getTabAt(i);

            assert tab != null;
            tab.setCustomView(pagerAdapter.getTabView(context, i));

            if (i == 0){
                tab.select();
            }
        }
    }

    /**
     * Asks the fragments at positions 0 and 1 to load, plus position 2 when the adapter has three
     * pages; for a non-curated artist, positions 0 and 1 hold the All and Store fragments.
     */
    private void retrieveTableContent() {
        int itemsCount = artistPageAdapter.getCount();
        ArtistBaseFragment fragmentTop = (ArtistBaseFragment) artistPageAdapter.getItem(0);
        ArtistBaseFragment fragmentAll = (ArtistBaseFragment) artistPageAdapter.getItem(1);
        fragmentTop.retrieveContent();
        fragmentAll.retrieveContent();
        if(itemsCount == 3){
            ArtistBaseFragment fragmentStore = (ArtistBaseFragment) artistPageAdapter.getItem(2);
            if(fragmentStore != null) {
                fragmentStore.retrieveContent();
            }
        }
    }

    /**
     * Shows the dialog prepared by createDialog, so onCreate must have run first.
     */
    public void onActionSelected() {
        builderSingle.show();
    }

    /**
     * Prepares a list dialog with Share and add-to-playlist entries; choosing an entry opens a
     * second dialog showing that entry's text, with an OK button that closes it.
     */
    private void createDialog() {
        builderSingle = new AlertDialog.Builder(ArtistActivity.this);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(ArtistActivity.this, android.R.layout.simple_list_item_1);
        arrayAdapter.add(getString(R.string.Share));
        arrayAdapter.add(getString(R.string.add_to_playlist));

        builderSingle.setAdapter(
                arrayAdapter,
                new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        AlertDialog.Builder builderInner = new AlertDialog.Builder(ArtistActivity.this);
                        builderInner.setMessage(strName);
                        builderInner.setTitle("Your Selected Item is");
                        builderInner.setPositiveButton(
                                getString(R.string.OK),
                                new  DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builderInner.show();
                    }
                });
    }

    /**
     * A data URI takes priority over extras. It supplies only objectId and marks the artist
     * curated, leaving artistName and artistITunesId empty until the artist loads. Without a URI,
     * missing extras leave the strings null and isCurated false.
     */
    private void readIncomingParameters() {
        Intent intent = getIntent();
        if(intent != null) {
            if(intent.getData() != null) {
                this.artistId = intent.getData().getQueryParameter("objectId");
                isCurated = true;
                AnalyticsTracker.trackOpenDeepLink(this, intent, "Artist");
            }
            else if(intent.getExtras() != null) {
                this.artistId = intent.getExtras().getString("artistId");
                this.artistName = intent.getExtras().getString("artistName");
                this.isCurated = intent.getExtras().getBoolean("isCurated", false);
                this.artistITunesId = intent.getExtras().getString("artistITunesId");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Adapter state goes into outState before super; setupTable hands the same bundle back to
        // the adapter on the next onCreate.
        artistPageAdapter.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * There are two paths. With no artist id, the page is built at once from the passed name and
     * store id, which enables the favorite button and loads the fragments. Otherwise the Artist is
     * fetched first and all of that happens in its success callback.
     */
    private void retrieveArtistContent() {
        if (artistId == null || artistId.isEmpty()) {
            trackArtistAppearEvent();
            isFavoriteButtonClickEnabled = true;
            retrieveTableContent();
            String imageUrl = COVER_IMAGE_URL;
            // For example, artistITunesId 12345 turns a=<artistId> into a=12345; replaceAll reads
            // the first argument as a regex, and here it matches the literal token.
            imageUrl = imageUrl.replaceAll("<artistId>", artistITunesId);
            // The cover is neither read from nor written to Picasso's memory cache; the
            // placeholder shows until the image arrives.
            Picasso.with(this).load(imageUrl).fit().centerCrop().
                    memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.artist_cover_placeholder).into(header);
            return;
        }

        ArtistDataHelper.retrieveArtist(artistId, new DataRetrieveListener<Artist>() {
            @Override
            public void onSuccess(Artist artist) {
                // The server's name and store id overwrite the intent values before the fragments
                // are asked to load.
                isFavoriteButtonClickEnabled = true;
                artistName = artist.getName();
                artistITunesId = artist.getITunesId();
                ArtistActivity.this.artist = artist;
                retrieveTableContent();
                // Without a logged-in user there is no relationship to look up, so the button
                // shows the add state directly.
                if (ParseUser.getCurrentUser() != null) {
                    ArtistDataHelper.existsRelationship(artist, new DataRetrieveListener<UserArtist>() {
                        @Override
                        public void onSuccess(UserArtist userArtist) {
                            ArtistActivity.this.userArtist = userArtist;
                            // A null relationship and one whose following flag is false both count
                            // as not followed.
                            if (userArtist != null && userArtist.getFollowing()) {
                                isFavorite = true;
                                favoriteButton.setText(getString(R.string.favorite_check));
                            }
                            else {
                                isFavorite = false;
                                favoriteButton.setText(getString(R.string.favorite_add));
                            }
                            // The appear event waits for the relationship lookup so it reports the
                            // actual follow state; if the lookup fails, no appear event is sent.
                            trackArtistAppearEvent();
                        }

                        @Override
                        public void onError(Exception e) {
                            le(e);
                        }
                    });
                }
                else {
                    isFavorite = false;
                    trackArtistAppearEvent();
                    favoriteButton.setText(getString(R.string.favorite_add));
                }
                if (getSupportActionBar() != null) {
                    setTitle(artistName);
                }
                if (artist != null) {
                    Picasso.with(ArtistActivity.this).
                            load(artist.getCoverImageUrl()).fit().centerCrop().
                            memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.artist_cover_placeholder).into(header);
                }
            }

            @Override
            public void onError(Exception e) {
                // On failure the error is only logged: the favorite button stays disabled and the
                // fragments are never asked to load.
                if(e != null){
                    LogUtils.logException(getTag(), e.toString());
                }
            }
        });
    }

    @Override
    public void onToolBarButtonClicked(final View view) {
        // Only the favorite button is handled here; every other toolbar id goes to the parent
        // class.
        switch (view.getId()) {
            case R.id.toolbar_favorite:
                if(!isFavoriteButtonClickEnabled) {
                    LogUtils.logDebugYY("isFavoriteButtonClickEnabled FALSE");
                    return;
                }
                LogUtils.logDebugYY("isFavoriteButtonClickEnabled YES");
                // A logged-out user is sent to NotLoggedInActivity and nothing else changes.
                if(ParseUser.getCurrentUser() == null){
                    Intent dialogIntent = new Intent(this, NotLoggedInActivity.class);
                    startActivity(dialogIntent);
                    return;
                }
                // A tap while a request is pending does nothing.
                if(!wasFavoriteJustClicked) {
                    wasFavoriteJustClicked = true;
                    if(!isFavorite){
                        // A loaded Artist is followed through favoriteArtist; an artist known only
                        // by name and store id goes through favoriteNonExistingArtist.
                        if (artist != null) {
                            ArtistDataHelper.favoriteArtist(userArtist, artist, new DataRetrieveListener<UserArtist>() {
                                @Override
                                public void onSuccess(UserArtist userArtist) {
                                    // The button text and isFavorite change only on success; on
                                    // error only the pending flag is cleared, so the previous
                                    // state stays.
                                    trackArtistFollowed(true);
                                    wasFavoriteJustClicked = false;
                                    ArtistActivity.this.userArtist = userArtist;
                                    favoriteButton.setText(getString(R.string.favorite_check));
                                    isFavorite = true;
                                    SmoochHelper.setAction("FollowedArtist", artistName);
                                }

                                @Override
                                public void onError(Exception e) {
                                    wasFavoriteJustClicked = false;
                                }
                            });
                        }
                        else {
                            ArtistDataHelper.favoriteNonExistingArtist(artistName, artistITunesId, new DataRetrieveListener<UserArtist>() {
                                @Override
                                public void onSuccess(UserArtist userArtist) {
                                    trackArtistFollowed(true);
                                    wasFavoriteJustClicked = false;
                                    ArtistActivity.this.userArtist = userArtist;
                                    favoriteButton.setText(getString(R.string.favorite_check));
                                    isFavorite = true;
                                    SmoochHelper.setAction("FollowedArtist", artistName);
                                }

                               @Override
                                public void onError(Exception e) {
                                    wasFavoriteJustClicked = false;
                                }
                            });
                        }
                    }
                    else {
                        // Unfollowing passes the current relationship, and the result replaces
                        // userArtist.
                        ArtistDataHelper.unFavoriteArtist(userArtist, new DataRetrieveListener<UserArtist>() {
                            @Override
                            public void onSuccess(UserArtist userArtist) {
                                trackArtistFollowed(false);
                                wasFavoriteJustClicked = false;
                                isFavorite = false;
                                ArtistActivity.this.userArtist = userArtist;
                                favoriteButton.setText(getString(R.string.favorite_add));
                            }

                            @Override
                            public void onError(Exception e) {
                                wasFavoriteJustClicked = false;
                            }
                        });
                    }
                }
                break;
            default:
                super.onToolBarButtonClicked(view);
        }
    }

    /**
     * Reads the ITunesResultItem stored as the row thumbnail's tag and opens a web store search
     * for the lowercased artist and track.
     */
    public void storeRowClicked(View view) {
        ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail);
        final ITunesResultItem resultItem = (ITunesResultItem) imageView.getTag();
        String artistName = Uri.encode(resultItem.getArtistName().toLowerCase());
        // Uri.encode leaves spaces unencoded here, and they then become +, so "Hey Jude" becomes
        // hey+jude; the artist name is fully encoded, so a space there becomes %20.
        String songTitle = Uri.encode(resultItem.getTrackName().toLowerCase(), " ")
                .replaceAll(" ", "+");

        String url = "http://www.amazon.com/s/ref=nb_sb_noss_2?url=search-alias%3Daps&field-keywords=" +
                artistName + "+" + songTitle;
        Intent browserIntent = new Intent("android.intent.action.VIEW",
                Uri.parse(url));

        // The purchase is recorded in analytics before the browser opens.
        AnalyticsTracker.trackBuyProduct(ArtistActivity.this, resultItem.getTrackId(), resultItem.getTrackName());
        startActivityWithoutUnBinding(browserIntent);
    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    public void onVideoSelected(View view) {
        // Reads two tags from the tapped row: the credits tag is a 1-based position, so a tag of 1
        // plays index 0, and the title tag says whether the row is curated.
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView credits = (TextView) view.findViewById(R.id.credits);
        int position = (Integer)credits.getTag() - 1;
        boolean curated = (boolean)title.getTag();
        if (curated) {
            // The matching list is queued before the player is told which position to play.
            LeafApplication.getInstance().getVideoQueueManager().queueArtistsSongs(artistSongs);
        } else {
            LeafApplication.getInstance().getVideoQueueManager().queueSearchResults("", artistSearchResults);
        }
        playerAware.onActivityVideoSelected(position);
    }


    public String getArtistId() {
        return artistId;
    }

    /**
     * Only stores the id; it does not start a new load.
     */
    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtistITunesId() {
        return artistITunesId;
    }

    /**
     * Keeps a reference to the given list, and artistSongs stays null until this is called.
     */
    public void setArtistSongs(List<ArtistSong> artistSongs) {
        this.artistSongs = artistSongs;
    }

    public void setArtistSearchResults(List<SearchResultsItem> artistSearchResults) {
        // Appends rather than replaces, so calling it twice with the same list queues duplicates;
        // the list starts empty, so it is never null.
        this.artistSearchResults.addAll(artistSearchResults);
    }
}

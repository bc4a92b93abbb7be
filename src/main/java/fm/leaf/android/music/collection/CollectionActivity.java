/*
 * Shows one collection's artists or playlists as a vertical list under a collapsing cover image.
 * onCreate binds the views, sizes the app bar from the screen, and reads the collection id, title
 * and type from a deep-link URI or from extras. It then builds the list adapter with a header
 * spacer of the same height and requests the cover. onStart fetches the items through
 * CollectionDataHelper, fills the adapter and hides the spinner. Row clicks read the Artist or
 * Playlist that CollectionAdapter stored as the title view's tag and open ArtistActivity or
 * PlaylistActivity.
 */
package fm.leaf.android.music.collection;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.artist.PopUpMenuListener;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.Collection;
import fm.leaf.android.music.model.parse.CollectionItem;
import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.playlist.PlaylistActivity;
import fm.leaf.android.music.ui.widget.LeafButton;
import fm.leaf.android.music.ui.widget.LeafCollapsingHeaderHolder;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;

import java.util.HashMap;
import java.util.List;

import me.henrytao.recyclerview.SimpleRecyclerViewAdapter;
import me.henrytao.smoothappbarlayout.SmoothAppBarLayout;

public class CollectionActivity extends AbstractPlayerAwareActivity implements PopUpMenuListener {
    /**
     * The two type values map the "type" input onto the adapter's row layout. An artists
     * collection gets 1 and a playlists collection gets 2.
     */
    public static final int ARTISTS_COLLECTION_TYPE = 1;
    public static final int PLAYLISTS_COLLECTION_TYPE = 2;
    /**
     * The cover height is the base screen dimension divided by this ratio. For example, a portrait
     * width of 1080 gives 1080 / 1.543 = 699.9, which the int cast truncates to 699.
     */
    private static final double COVER_IMAGE_PROPORTION = 1.543;
    /**
     * Written by setAppBarHeight and read when the list header spacer is created, so the spacer
     * and the app bar share one height. Because it is static, each new instance overwrites it in
     * onCreate.
     */
    private static int coverHeight = 0;
    private CollectionAdapter adapter;
    @BindView(R.id.elementList)
    RecyclerView elementList;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Taken from the URI's "objectId" or the extra "collectionId", and used as the key for both
     * server queries. It stays null when the intent carries neither.
     */
    private String collectionId;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.smooth_app_bar_layout)
    SmoothAppBarLayout smoothAppBarLayout;
    @BindView(R.id.toolbar_menu)
    LeafButton toolBarMenu;
    private String collectionTitle;
    /**
     * Set from the URI through getType, or from the int extra "type". If neither path sets it, it
     * stays 0.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_activity);
        ButterKnife.bind(this);
        // This must run before setupRecyclerView, because the header spacer takes its height from
        // coverHeight.
        setAppBarHeight();
        // This must run before setupRecyclerView and retrieveCover. The adapter's type is fixed
        // when it is built, and both queries need collectionId.
        readIncomingParameters();
        setupCommonVisualComponents();

        setupRecyclerView();
        retrieveCover();

        // Shows the scrim at once without animating, and disables the collapsing layout's own
        // title.
        collapsingToolbarLayout.setScrimsShown(true, false);
        collapsingToolbarLayout.setTitleEnabled(false);
        setupProgressBar();
        toolBarMenu.setText(getString(R.string.arrow_back));

        trackCollectionAppearEvent();
    }

    /**
     * Any type other than playlists is reported as "Artist". The title sent is the one from the
     * intent, because retrieveCover replaces it only later and asynchronously.
     */
    private void trackCollectionAppearEvent() {
        String typeS;
        if (type == PLAYLISTS_COLLECTION_TYPE) {
            typeS = "Playlist";
        } else {
            typeS = "Artist";
        }
        AnalyticsTracker.trackCollectionAppear(this, collectionId, collectionTitle, typeS);
    }

    private void setupProgressBar() {
        // SRC_IN paints the spinner in the progress-bar color while keeping the drawable's alpha.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.progress_bar_color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * In landscape the base is the display height; otherwise it is the display width. The existing
     * LayoutParams object is edited in place, and this runs in onCreate before the first layout.
     */
    private void setAppBarHeight() {
        int imageHeight;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            imageHeight = UIUtils.getDisplayHeight(this);
            coverHeight = (int) (imageHeight / COVER_IMAGE_PROPORTION);
        } else {
            imageHeight = UIUtils.getDisplayWidth(this);
            coverHeight = (int) (imageHeight / COVER_IMAGE_PROPORTION);
        }
        ViewGroup.LayoutParams layoutParams = smoothAppBarLayout.getLayoutParams();
        layoutParams.height = coverHeight;
    }

    private void setupRecyclerView() {
        // The spinner stays visible until retrieveContent's success callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        elementList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        elementList.setLayoutManager(linearLayoutManager);

        // The inner adapter is kept in a field so retrieveContent can hand it the fetched items.
        adapter = new CollectionAdapter(type);

        // The wrapper puts a header row before the adapter's items. The header is a spacer
        // coverHeight pixels tall, so the first item starts just below the expanded cover.
        RecyclerView.Adapter wrappedAdapter =
                new SimpleRecyclerViewAdapter(adapter) {
                    @Override
                    public RecyclerView.ViewHolder onCreateFooterViewHolder(LayoutInflater layoutInflater,
                                                                            ViewGroup viewGroup) {
                        return null;
                    }

                    @Override
                    public RecyclerView.ViewHolder onCreateHeaderViewHolder(LayoutInflater layoutInflater,
                                                                            ViewGroup viewGroup) {
                        return new LeafCollapsingHeaderHolder(layoutInflater, viewGroup, R.layout.playlist_item_header_spacing, coverHeight);
                    }
                };

        elementList.setAdapter(wrappedAdapter);
    }

    /**
     * A data URI takes precedence over extras. The deep-link path reads the query parameters
     * objectId, title and type and records an analytics event. Only the extras path calls
     * setTitle.
     */
    private void readIncomingParameters() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                collectionId = uri.getQueryParameter("objectId");
                collectionTitle = uri.getQueryParameter("title");
                type = getType(uri.getQueryParameter("type"));

                AnalyticsTracker.trackOpenDeepLink(this, intent,
                        type == PLAYLISTS_COLLECTION_TYPE ? "PlaylistCompilation" : "ArtistCompilation");
            } else if (getIntent().getExtras() != null) {
                collectionId = getIntent().getExtras().getString("collectionId");
                collectionTitle = getIntent().getExtras().getString("collectionTitle");
                setTitle(collectionTitle);
                type = getIntent().getExtras().getInt("type");
            }
        }
    }

    /**
     * Null, empty, or any value other than "playlists" (ignoring case) maps to artists. For
     * example, "Playlists" gives 2, while "artists" or "x" gives 1.
     */
    private int getType(String type) {
        if (type == null || type.isEmpty()) {
            return ARTISTS_COLLECTION_TYPE;
        }
        if (type.equalsIgnoreCase("playlists")) {
            return PLAYLISTS_COLLECTION_TYPE;
        } else {
            return ARTISTS_COLLECTION_TYPE;
        }
    }

    /**
     * Fetches the collection record and replaces collectionTitle with the server's title. The
     * thumb is loaded into the header centre-cropped, without reading or writing Picasso's memory
     * cache, and in RGB_565 (two bytes per pixel). The placeholder shows until the load finishes.
     * Errors are passed to le.
     */
    private void retrieveCover() {
        CollectionDataHelper.retrieveCollection(collectionId, new DataRetrieveListener<Collection>() {
            @Override
            public void onSuccess(Collection collection) {
                collectionTitle = collection.getTitle();
                Picasso.with(CollectionActivity.this).load(collection.getThumb().getUrl()).fit().centerCrop()
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .config(Bitmap.Config.RGB_565).placeholder(R.drawable.artist_cover_placeholder).into(header);
            }

            @Override
            public void onError(Exception e) {
                le(e);
            }
        });
    }

    /**
     * Reads the Playlist that CollectionAdapter tagged onto the row's title view and opens
     * PlaylistActivity with its objectId as "playlistId".
     */
    public void onPlaylistClicked(View view) {
        TextView textView = (TextView) view.findViewById(R.id.title);
        Playlist p = (Playlist) textView.getTag();
        Intent intent = new Intent(this, PlaylistActivity.class);
        intent.putExtra("playlistId", p.getObjectId());
        startActivity(intent);
    }

    /**
     * Reads the tagged Artist and passes its objectId, its name and isCurated=true to
     * ArtistActivity.
     */
    public void onArtistClicked(View view) {
        TextView textView = (TextView) view.findViewById(R.id.title);
        Artist a = (Artist) textView.getTag();
        Intent intent = new Intent(this, ArtistActivity.class);
        intent.putExtra("artistId", a.getObjectId());
        intent.putExtra("artistName", a.getName());
        intent.putExtra("isCurated", true);
        startActivity(intent);
    }

    /**
     * Returns true without adding any items to the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Uses whatever collectionTitle holds at the time of the call, which is the server title once
     * retrieveCover has succeeded.
     */
    protected void setTitle() {
        setTitle(collectionTitle);
    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }

    /**
     * Content is fetched again each time the activity starts, including when the user returns from
     * a child activity.
     */
    @Override
    public void onStart() {
        super.onStart();
        retrieveContent();
    }

    /**
     * On success the spinner is hidden, the list is shown, and the adapter's list is replaced and
     * refreshed. On failure a general error message is shown against the list and the exception
     * text is logged under this activity's tag.
     */
    private void retrieveContent() {
        CollectionDataHelper.retrieveCollectionElements(collectionId, new DataRetrieveListener<List<CollectionItem>>() {

            @Override
            public void onSuccess(List<CollectionItem> elementsList) {
                progressBar.setVisibility(View.INVISIBLE);
                elementList.setVisibility(View.VISIBLE);
                adapter.setElements(elementsList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Exception e) {
                displayGeneralErrorMessage(elementList);
                LogUtils.logException(getTag(), e.toString());
            }
        });
    }

    public void onElementClicked(View view) {

    }

    /**
     * Actions 3 and 4 both open the add-to-playlist flow with streamingId, duration, title and
     * artistName from params. Every action, including these two, is then also passed to the
     * superclass.
     */
    @Override
    public void onPopUpMenuActionSelected(int action, HashMap<String, String> params) {
        switch (action){
            case 3:
                goToAddVideoToPlaylist(params.get("streamingId"), params.get("duration"), params.get("title"), params.get("artistName"));
                break;
            case 4:
                goToAddVideoToPlaylist(params.get("streamingId"), params.get("duration"), params.get("title"), params.get("artistName"));
                break;
        }
        super.onPopUpMenuActionSelected(action, params);
    }
}

/*
 * Landing search screen: a web page of trending items loaded from the trending_endpoint resource,
 * plus a button that opens SearchArtistResultsFragment. The content stays hidden behind a loading
 * indicator until the Parse configuration is present. That is checked in onViewCreated, and a
 * ParseConfigurationFetched event covers the case where it arrives later. Navigation inside the
 * page is intercepted: artist links look up the artist by objectId and open ArtistFragment, and
 * song links look up the Song by streamingId and post a play event. Both lookups first check the
 * network and show a no-internet message when offline.
 */
package fm.leaf.android.music.search;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.artist.ArtistDataAccessUtil;
import fm.leaf.android.music.artist.ArtistFragment;
import fm.leaf.android.music.model.MediaAsset;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.model.parse.ParseSong;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;

import org.greenrobot.eventbus.Subscribe;

public class SearchFragment extends LeafBaseFragment {

    @Nullable
    @BindView(R.id.container)
    protected View container;
    @Nullable
    @BindView(R.id.loading_indicator)
    protected View progressbar;
    @Nullable
    @BindView(R.id.web_view)
    protected WebView webView;

    protected int getLayoutId() {
        return R.layout.search_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupWebView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setOnClickListeners(view);

        // The configuration may already have been fetched before this view existed. Checking here
        // covers that case, since the event would not arrive again.
        if (LeafApplication.getInstance().getParseConfig() != null) {
            progressbar.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
        }
    }

    private void setOnClickListeners(View container) {
        // A throttled listener on the search_music_button inside the given view, which opens the
        // artist search.
        UIUtils.setOnThrottleClickListener(container, R.id.search_music_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) baseActivity).replaceFragment(SearchArtistResultsFragment.newInstance());
            }
        });
    }

    public static SearchFragment newInstance(Bundle bundle) {
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe
    public void onEvent(GeneralEvents.ParseConfigurationFetched event) {
        progressbar.setVisibility(View.INVISIBLE);
        container.setVisibility(View.VISIBLE);
    }

    private void setupWebView() {
        String url = LeafApplication.getInstance().getBaseContext().getString(R.string.trending_endpoint);
        webView.loadUrl(url);

        // consume move events so the web view does not scroll
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for ACTION_MOVE consumes drags. Other actions return false and
                // still reach the web view, so taps work.
                return (motionEvent.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The method returns true for every URL, so the web view never leaves the trending
                // page. "artist" is checked first, so a URL containing both words opens the
                // artist.
                if (url != null) {
                    Uri uri = Uri.parse(url);

                    if (url.contains("artist")) {
                        String objectId = uri.getQueryParameter("objectId");
                        AnalyticsTracker.trackSelectItem("Search", "TrendingSearch", "Artist");
                        goToArtist(objectId);
                    } else if (url.contains("song")) {
                        AnalyticsTracker.trackSelectItem("Search", "TrendingSearch", "Song");
                        String streamingId = uri.getQueryParameter("streamingId");
                        playMediaAsset(streamingId);
                    }
                }

                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    private void goToArtist(String objectId) {
        if (BaseActivity.isNetworkAvailable()) {
            ArtistDataAccessUtil.retrieveArtist(objectId, new LeafCallback<ParseArtist>() {
                @Override
                public void onSuccess(ParseArtist artist) {
                    Bundle bundle = new Bundle();
                    // isCurated is set to true for any artist reached from the trending page.
                    bundle.putString("objectId", artist.getObjectId());
                    bundle.putString("title", artist.getName());
                    bundle.putBoolean("isCurated", true);
                    bundle.putString("iTunesId", artist.getITunesId());
                    bundle.putString("source", "Search");
                    ((MainActivity) baseActivity).replaceFragment(ArtistFragment.newInstance(bundle));
                }

                @Override
                public void onError(Exception error) {
                    LogUtils.logException(error);
                }
            });
        } else {
            baseActivity.displayNoInternetMessage();
        }
    }

    private void playMediaAsset(String streamingId) {
        if (BaseActivity.isNetworkAvailable()) {
            SearchDataHelper.findVideo(streamingId, new LeafCallback<ParseSong>() {
                @Override
                public void onSuccess(ParseSong song) {
                    // A null song, meaning no Song row with that streamingId, does nothing.
                    if (song != null) {
                        MediaAsset asset = new MediaAsset(song);

                        // The start-song event is tracked only while the application flag is set.
                        // The flag is cleared first, so later plays are not tracked.
                        if (LeafApplication.getInstance().isShouldTrackStartSongEvent()) {
                            LeafApplication.getInstance().setShouldTrackStartSongEvent(false);
                            AnalyticsTracker.trackStartSongEvent(asset, "TrendingSearch");
                        }
                        LeafApplication.getEventBus().post(new PlayerEvents.PlayMediaAssetEvent(asset));
                    }
                }

                @Override
                public void onError(Exception error) {
                    LogUtils.logException(error);
                }
            });
        } else {
            baseActivity.displayNoInternetMessage();
        }
    }
}

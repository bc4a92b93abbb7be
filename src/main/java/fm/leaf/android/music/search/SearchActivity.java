/*
 * Search screen with two panes that swap visibility: a WebView with trending content and a
 * RecyclerView of artist suggestions. Each non-empty text typed into the action-bar SearchView
 * goes to SearchDataHelper.search. A reply is shown only if it matches the text still in the box,
 * and the typed term is added as the first row. Tapping a suggestion opens an artist screen or the
 * search results screen. Links tapped in the WebView are intercepted to open an artist or to queue
 * a song and start the player. Clearing the text empties the list and shows the WebView again.
 */
package fm.leaf.android.music.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fm.leaf.android.music.R;
import fm.leaf.android.music.analytics.AnalyticsTracker;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.artist.ArtistDataHelper;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;
import fm.leaf.android.music.common.SearchITunesResultAdapter;
import fm.leaf.android.music.model.Video;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class SearchActivity extends AbstractPlayerAwareActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.results)
    RecyclerView recyclerView;

    /**
     * Created in onCreate, before the menu listeners that use it are set up.
     */
    private SearchITunesResultAdapter iTunesAdapter;
    /**
     * Last text seen by onQueryTextChange; replies from the asynchronous search are compared with
     * it, so replies for older text are dropped.
     */
    private String latestSearchText = "";
    /**
     * The row standing for the typed term itself; a new one is made for each accepted reply.
     */
    private ITunesResultItem fakeSearchResultItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // Must run after setContentView so the bound ids exist in the inflated layout, and before
        // the setup calls that use webView and recyclerView.
        ButterKnife.bind(this);
        setupRecyclerView();
        setupWebView();
        setupCommonVisualComponents();
        // Only the keyboard opening is reported to the player; closing is ignored.
        KeyboardVisibilityEvent.setEventListener(
                this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        if (isOpen) {
                            playerAware.sendKeyboardOpenMessage();
                        }
                    }
                });
    }

    private void setupRecyclerView() {
        iTunesAdapter = new SearchITunesResultAdapter();
        recyclerView.setAdapter(iTunesAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Expects the row's title view to carry an ITunesResultItem as its tag.
     */
    public void onArtistSelected(final View view) {

        //Lookup the artist in Parse. If not found, create a fake artist using the ITunes information.
        TextView textView = (TextView) view.findViewById(R.id.title);
        final ITunesResultItem item = (ITunesResultItem) textView.getTag();

        SearchDataHelper.retrieveArtist(item.getArtistId(), new DataRetrieveListener<Artist>() {
            @Override
            public void onSuccess(Artist artist) {
                Intent intent = new Intent(SearchActivity.this, ArtistActivity.class);
                // A Parse match opens the artist with its object id and curated flag; without one,
                // the artist screen gets an empty id, the iTunes name and isCurated false.
                if (artist != null) {
                    AnalyticsTracker.trackSelectAutocomplete(
                            SearchActivity.this, artist.getName(),
                            artist.getObjectId(), "Artist");
                    intent.putExtra("artistId", artist.getObjectId());
                    intent.putExtra("artistName", artist.getName());
                    intent.putExtra("artistITunesId", item.getArtistId());
                    intent.putExtra("isCurated", artist.isCurated());
                } else {
                    //This is a fake artist as it was not found in Parse.
                    intent.putExtra("artistId", "");
                    intent.putExtra("artistName", item.getArtistName());
                    intent.putExtra("artistITunesId", item.getArtistId());
                    intent.putExtra("isCurated", false);
                }
                SearchActivity.this.startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                // A failure is only logged, and no screen opens.
                LogUtils.logException(getTag(), e);
            }
        });
    }

    public void onVideoSelected(View view) {
        //do nothing for now.
    }

    /**
     * The tag here is the typed-term row, whose artist name holds the search text.
     */
    public void onSearchTermSelected(View view) {

        TextView textView = (TextView) view.findViewById(R.id.title);
        ITunesResultItem item = (ITunesResultItem) textView.getTag();
        goToSearchResultsScreen(item.getArtistName());
    }

    /**
     * Used both when a suggestion is tapped and when the keyboard submits.
     */
    public void goToSearchResultsScreen(String artistName) {
        AnalyticsTracker.trackSearch(SearchActivity.this, artistName);
        Intent intent = new Intent(SearchActivity.this, SearchResultsActivity.class);
        intent.putExtra("artistName", artistName);
        startActivity(intent);
    }

    /**
     * This method and displayResults set the two panes to opposite visibility, using INVISIBLE so
     * the hidden pane keeps its layout space.
     */
    private void hideResults() {
        webView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    private void displayResults() {
        webView.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void setupWebView() {
        // Written out separately from SearchConstants.TRENDING_SEARCHES_URL, so editing that
        // constant does not change this page.
        webView.loadUrl("https://backend.example/app/trending");
        // Consuming ACTION_MOVE stops the page from scrolling by drag, while taps and other events
        // still reach the WebView.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_MOVE)
                    return true;
                return false;
            }
        });

        final WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null) {
                    Uri uri = Uri.parse(url);

                    if (url.contains("artist")) {
                        // The object id is read from the query string, for example ?objectId=abc
                        // gives abc.
                        String objectId = uri.getQueryParameter("objectId");
                        AnalyticsTracker.trackSelectTrending(SearchActivity.this, objectId, "Artist");
                        goToArtistActivity(objectId);

                    } else if (url.contains("song")) {
                        String streamingId = uri.getQueryParameter("streamingId");
                        AnalyticsTracker.trackSelectTrending(SearchActivity.this, streamingId, "Song");
                        queueVideo(streamingId);

                    }
                }
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {

            }

        };

        webView.setWebViewClient(webViewClient);
    }


    /**
     * Looks the streaming id up as a Song; only a found song is queued and played, and a null
     * result or an error does nothing.
     */
    private void queueVideo(String streamingId) {

        SearchDataHelper.findVideo(streamingId, new DataRetrieveListener<Song>() {
            @Override
            public void onSuccess(Song result) {
                if (result != null) {
                    // The Video is built from the stored song's fields, so the queue gets the
                    // stored artist, title and duration rather than values from the link.
                    LeafApplication.getInstance().getVideoQueueManager().queue(
                            new Video(
                            result.getArtistName(), result.getTitle(),
                            result.getStreamingId(), result.getDuration()));
                    playerAware.startPlaying();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void goToArtistActivity(String objectId) {

        // Artists reached from trending links are always flagged as curated.
        ArtistDataHelper.retrieveArtist(objectId, new DataRetrieveListener<Artist>() {
            @Override
            public void onSuccess(Artist curatedArtist) {
                Intent intent = new Intent(SearchActivity.this, ArtistActivity.class);
                intent.putExtra("artistId", curatedArtist.getObjectId());
                intent.putExtra("artistName", curatedArtist.getName());
                intent.putExtra("isCurated", true);
                intent.putExtra("artistITunesId", curatedArtist.getITunesId());
                startActivity(intent);
            }

            @Override
            public void onError(Exception e) {
                le(e);
            }
        });

    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.toolbar_actions_search, menu);

        final MenuItem searchItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // setIconified(false) opens the field, and clearFocus removes focus so the screen starts
        // with the field open but not focused.
        searchView.setIconified(false);
        searchView.clearFocus();
        // Integer.MAX_VALUE lets the field use the whole toolbar width instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Expanding the action view shows the field at once rather than as an icon.
        searchItem.expandActionView();

        final ImageView searchClose = (ImageView) searchView.findViewById(R.id.search_close_btn);

        //Hide the X button by default.
        searchClose.setVisibility(View.INVISIBLE);
        // Kept so the real X icon can be restored after it has been swapped for a transparent one.
        final Drawable originalDrawable = searchClose.getDrawable();

        // Replaces the SearchView's default close handling: clears the results and the text, then
        // shows the trending page again.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageView searchCloseV = (ImageView) searchView.findViewById(R.id.search_close_btn);
                searchCloseV.setVisibility(View.INVISIBLE);
                iTunesAdapter.getResults().clear();

                // This clears the search field/text
                searchView.setQuery("", false);
                searchView.clearFocus();

                iTunesAdapter.notifyDataSetChanged();
                hideResults();
            }
        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On any focus change while the last text was empty, the X is disabled and drawn
                // transparent.
                if ((latestSearchText != null) && latestSearchText.isEmpty()) {
                    searchClose.setEnabled(false);
                    Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                    searchClose.setImageDrawable(drawable);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // latestSearchText already holds the field's text from onQueryTextChange;
                // returning false leaves the event to the SearchView's default handling.
                goToSearchResultsScreen(latestSearchText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                latestSearchText = newText;
                // Empty text disables the X, draws it transparent, empties the list and shows the
                // trending page; no search is sent.
                if ((newText != null) && newText.isEmpty()) {
                    searchClose.setEnabled(false);
                    Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
                    searchClose.setImageDrawable(drawable);

                    iTunesAdapter.getResults().clear();
                    iTunesAdapter.notifyDataSetChanged();
                    hideResults();
                } else {
                    searchClose.setEnabled(true);
                    searchClose.setImageDrawable(originalDrawable);

                    // Every non-empty change starts a request, and earlier ones are not cancelled,
                    // so replies can arrive out of order.
                    SearchDataHelper.search(newText, new DataRetrieveListener<List<ITunesResultItem>>() {
                        @Override
                        public void onSuccess(List<ITunesResultItem> result) {

                            // Stale replies are dropped: if the user typed "ab" and then "abc", a
                            // late reply for "ab" fails the equals check against "abc" and is
                            // ignored. Any reply that arrives after the field is cleared is
                            // ignored too.
                            if (latestSearchText != null && !latestSearchText.isEmpty()
                                    && latestSearchText.equals(newText)) {
                                displayResults();

                                //Put the typed term at the top of the results as a user search entry.
                                fakeSearchResultItem = new ITunesResultItem();
                                // Row 0 becomes the typed term, marked as a user search; the reply
                                // list is changed in place before it is handed to the adapter.
                                fakeSearchResultItem.setArtistName("" + newText);
                                fakeSearchResultItem.setIsUserSearch();
                                result.add(0, fakeSearchResultItem);
                                iTunesAdapter.setResults(result);
                                iTunesAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(Exception e) {

                        }

                    });
                }
                // Returning false lets the SearchView also apply its default behaviour.
                return false;
            }
        });

        // Returning true makes the menu show.
        return true;
    }

}

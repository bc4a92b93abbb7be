/*
 * Static, asynchronous lookups for the search screens, each reporting back only through its
 * callback. The iTunes artist searches and the video searches queue Volley JSON requests on the
 * application and parse the JSON with Gson; the artist searches keep only items whose wrapperType
 * is "artist". Other methods query Parse: Artist rows by itunesId and Song rows by streamingId.
 * Each has two forms, one for LeafCallback and one for DataRetrieveListener. All the Volley
 * methods skip both callbacks when the JSON object has no keys.
 */
package fm.leaf.android.music.search;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.store.model.ITunesResult;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.model.parse.ParseSong;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.search.model.SearchResults;
import fm.leaf.android.music.search.model.SearchResultsContainer;
import fm.leaf.android.music.util.ConversionUtils;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchDataHelper {

    /**
     * Compared with equalsIgnoreCase, so "artist" and "Artist" both match.
     */
    private static final String ARTIST_RESULT_TYPE = "artist";
    /**
     * Parse column names used in the Song and Artist queries below.
     */
    private static final String STREAMING_ID = "streamingId";
    private static final String I_TUNES_ID = "itunesId";

    public static void searchVideos(String query, String nextPageToken, final LeafCallback<SearchResultsContainer> listener) {
        // The query is URL-encoded, while nextPageToken is passed to the endpoint helper as it is.
        String url = EndpointHelper.getSearchVideosEndpoint(LeafApplication.getInstance(),
                ConversionUtils.encode(query), nextPageToken);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    SearchResultsContainer results;

                    @Override
                    public void onResponse(JSONObject response) {
                        // A null or key-less response calls neither callback. Only Volley failures
                        // reach onError.
                        if (response != null && response.length() > 0) {
                            Gson gson = new Gson();
                            results = gson.fromJson(response.toString(), SearchResultsContainer.class);
                            listener.onSuccess(results);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        // The method returns at once, and the listener runs when the queued request completes.
        LeafApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * The URL-encoded term is appended to the endpoint string from resources, so that string must
     * end where the term belongs. Network errors are logged and passed to the listener's onError. An
     * empty response calls nothing.
     */
    public static void searchArtists(String term, final LeafCallback<List<ITunesResultItem>> listener) {
        String url = LeafApplication.getInstance().getBaseContext().getString(R.string.itunes_artist_endpoint);
        url += ConversionUtils.encode(term);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.length() > 0) {
                            Gson gson = new Gson();
                            ITunesResult result = gson.fromJson(response.toString(), ITunesResult.class);

                            // filter out non-artist types
                            List<ITunesResultItem> filteredResults = new ArrayList<>();
                            // For example, items with wrapperType "artist", "track" and "Artist"
                            // keep the first and third.
                            for (ITunesResultItem item : result.getResults()) {
                                if (item.getWrapperType().equalsIgnoreCase(ARTIST_RESULT_TYPE)) {
                                    filteredResults.add(item);
                                }
                            }

                            // The list is a new ArrayList, so the caller can add to it.
                            // SearchArtistResultsFragment inserts its header row at index 0.
                            listener.onSuccess(filteredResults);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logException(error);
                listener.onError(error);
            }
        });

        LeafApplication.getInstance().addToRequestQueue(request);
    }

    public static void retrieveArtist(String iTunesId, final LeafCallback<ParseArtist> listener) {
        // Matches Parse "Artist" rows whose itunesId equals the given id.
        ParseQuery<ParseArtist> query = ParseQuery.getQuery("Artist");
        query.whereEqualTo(I_TUNES_ID, iTunesId);
        query.findInBackground(new FindCallback<ParseArtist>() {
            @Override
            public void done(List<ParseArtist> scoreList, ParseException e) {
                // Errors are judged by a null list rather than by e. Null goes to onError, an
                // empty list gives onSuccess(null), and with several matches only the first is
                // passed on.
                if (scoreList != null) {
                    if (scoreList.size() > 0) {
                        listener.onSuccess(scoreList.get(0));
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    public static void findVideo(String streamingId, final LeafCallback<ParseSong> listener) {
        ParseQuery<ParseSong> songQuery = ParseQuery.getQuery("Song");
        songQuery.whereEqualTo(STREAMING_ID, streamingId);
        // Up to 10 rows are fetched, but only the first is used.
        songQuery.setLimit(10);

        songQuery.findInBackground(new FindCallback<ParseSong>() {
            @Override
            public void done(List<ParseSong> songs, com.parse.ParseException e) {
                // Unlike retrieveArtist, errors here are judged by e. A null list with no
                // exception gives onSuccess(null).
                if (e == null) {
                    if (songs != null && songs.size() > 0) {
                        listener.onSuccess(songs.get(0));
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /*
     * The older screens' lookups (SearchActivity, SearchResultsActivity, the older artist tabs).
     */

    /**
     * iTunes artists whose name matches the term. An empty response calls nothing.
     */
    public static void search(String term, final DataRetrieveListener<List<ITunesResultItem>> listener) {
        // The encoded term is appended straight to the constant, so the constant must end where
        // the term belongs.
        String url = SearchConstants.ITUNES_SEARCH_ENDPOINT + ConversionUtils.encode(term);

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.length() > 0) {
                            ITunesResult result = new Gson().fromJson(response.toString(), ITunesResult.class);

                            // A new list, so callers may add to it.
                            List<ITunesResultItem> artists = new ArrayList<>();
                            // Same wrapperType filter as searchArtists.
                            for (ITunesResultItem item : result.getResults()) {
                                if (item.getWrapperType().equalsIgnoreCase(ARTIST_RESULT_TYPE)) {
                                    artists.add(item);
                                }
                            }
                            listener.onSuccess(artists);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        LeafApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * One page of the videos found for the query: pages of 25, startIndex 1-based. An empty
     * response calls nothing.
     */
    public static void search(String query, int startIndex, final DataRetrieveListener<SearchResults> listener) {
        // Every occurrence of QUERY and INDEX in the template is replaced. With pages of 25,
        // startIndex 26 asks for the second page.
        String url = SearchConstants.SEARCH_ENDPOINT
                .replace("QUERY", ConversionUtils.encode(query))
                .replace("INDEX", String.valueOf(startIndex));

        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.length() > 0) {
                            listener.onSuccess(new Gson().fromJson(response.toString(), SearchResults.class));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        LeafApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Like retrieveArtist with a LeafCallback: no match gives onSuccess(null).
     */
    public static void retrieveArtist(String iTunesId, final DataRetrieveListener<Artist> listener) {
        ParseQuery<Artist> query = ParseQuery.getQuery("Artist");
        query.whereEqualTo(I_TUNES_ID, iTunesId);
        query.findInBackground(new FindCallback<Artist>() {
            @Override
            public void done(List<Artist> artists, ParseException e) {
                if (artists != null) {
                    listener.onSuccess(artists.size() > 0 ? artists.get(0) : null);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Like findVideo with a LeafCallback: no match gives onSuccess(null).
     */
    public static void findVideo(String streamingId, final DataRetrieveListener<Song> listener) {
        ParseQuery<Song> songQuery = ParseQuery.getQuery("Song");
        songQuery.whereEqualTo(STREAMING_ID, streamingId);
        songQuery.setLimit(10);

        songQuery.findInBackground(new FindCallback<Song>() {
            @Override
            public void done(List<Song> songs, ParseException e) {
                if (e == null) {
                    listener.onSuccess(songs != null && songs.size() > 0 ? songs.get(0) : null);
                } else {
                    listener.onError(e);
                }
            }
        });
    }
}

/*
 * Fills StoreFragment's list with the artist's songs from the iTunes lookup service.
 * retrieveContent uses the activity's iTunes id when it has one. Otherwise it loads the Artist
 * from Parse through ArtistDataHelper.retrieveArtist and uses that artist's id.
 * retrieveITunesContent queues a Volley JSON request, parses the reply with Gson, keeps only track
 * entries, replaces the adapter's results and hides the progress bar. A Volley error is logged and
 * also hides the bar.
 */
package fm.leaf.android.music.artist.store;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.artist.ArtistBaseRetainedFragment;
import fm.leaf.android.music.artist.ArtistDataHelper;
import fm.leaf.android.music.artist.store.model.ITunesResult;
import fm.leaf.android.music.artist.store.model.ITunesResultItem;
import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StoreRetainedFragment  extends ArtistBaseRetainedFragment {

    /**
     * The words region and itunesid are placeholders that retrieveITunesContent replaces. The
     * fixed query asks for song entities sorted by recent.
     */
    private final static String ITUNES_URL = "https://itunes.apple.com/region/lookup?id=itunesid&entity=song&sort=recent";

    private StoreFragment getOuterFragment() {
        return (StoreFragment) getTargetFragment();
    }

    @Override
    public void retrieveContent() {

        final ArtistActivity activity = getOuterActivity();
        if(activity != null) {

            if(activity.getArtistITunesId() == null) {
                String artistId = activity.getArtistId();
                ArtistDataHelper.retrieveArtist(artistId, new DataRetrieveListener<Artist>() {
                    @Override
                    public void onSuccess(Artist artist) {
                        // Only an artist that has an iTunes id triggers the lookup.
                        if(artist.getITunesId() != null) {
                            retrieveITunesContent(artist.getITunesId());
                        }
                    }

                    @Override
                    public void onError(Exception exc) {
                        // The exception can be null when no Artist row matched, so it is checked
                        // before logging.
                        if(exc != null) {
                            LogUtils.logException(StoreRetainedFragment.class.getName(), exc.toString());
                        }
                        StoreFragment targetFragment = getOuterFragment();
                        if(targetFragment != null) {
                            targetFragment.hideProgressBar();
                        }
                    }
                });
            } else {
                retrieveITunesContent(activity.getArtistITunesId());
            }
        }
    }

    private void retrieveITunesContent(String itunesId) {
        String url = ITUNES_URL;
        String region = "us";
        // With region "us" and id 12345, the URL becomes
        // ".../us/lookup?id=12345&entity=song&sort=recent". replaceAll reads its first argument as
        // a regex, and these plain words match literally.
        url = url.replaceAll("region", region);
        url = url.replaceAll("itunesid", itunesId);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // A response with no keys leaves the list as it was.
                        if(response.length() > 0) {
                            Gson gson = new Gson();
                            ITunesResult result = gson.fromJson(response.toString(), ITunesResult.class);
                            List<ITunesResultItem> filteredResults = new ArrayList<>();
                            int itemsCount = result.getResults().size();
                            for (int i = 0; i < itemsCount; i++) {
                                ITunesResultItem item = result.getResults().get(i);
                                // Keeps only entries whose wrapperType is "track", ignoring case,
                                // so other result types do not reach the adapter.
                                if (item.getWrapperType().equalsIgnoreCase("track")) { //only songs
                                    filteredResults.add(item);
                                }
                            }

                            StoreFragment targetFragment = getOuterFragment();
                            StoreAdapter adapter = (StoreAdapter) targetFragment.getRecyclerAdapter();
                            // Replaces the whole list, so notifyDataSetChanged is used to redraw
                            // every row rather than per-item inserts.
                            adapter.setResults(filteredResults);
                            adapter.notifyDataSetChanged();
                            getOuterFragment().hideProgressBar();
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.logException(StoreRetainedFragment.class.getName(), error.toString());
                StoreFragment targetFragment = getOuterFragment();
                if(targetFragment != null) {
                    targetFragment.hideProgressBar();
                }
            }
        });

        // The request is only sent once it is added to the application's shared Volley queue, and
        // its listeners run when the response arrives.
        LeafApplication.getInstance().addToRequestQueue(jsonObjReq);
    }

}

/*
 * Fetches store results for one artist and reports them as an ArtistStoreFetchedEvent.
 * retrieveContent uses the "iTunesId" argument directly when present. Otherwise it loads the
 * artist by the "objectId" argument through ArtistDataAccessUtil and continues with that artist's
 * iTunes id. retrieveITunesContent fills the endpoint template, queues a Volley JSON request on
 * the application queue and parses the reply with Gson. Outcomes go out through the inherited
 * triggerSuccessEvent or triggerFailEvent, which the store fragment listens for.
 */
package fm.leaf.android.music.artist.store;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseRetainedFragment;
import fm.leaf.android.music.artist.ArtistDataAccessUtil;
import fm.leaf.android.music.artist.store.model.ITunesResult;
import fm.leaf.android.music.model.event.ArtistStoreFetchedEvent;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;

import org.json.JSONObject;

public class ArtistStoreRetainedFragment extends LeafBaseRetainedFragment {

    /**
     * Store region written into the endpoint in place of its "region" placeholder.
     */
    private static final String REGION = "us";

    @Override
    public void retrieveContent() {
        String iTunesId = getArguments().getString("iTunesId");
        // Without an iTunesId the artist lookup must run first, so the store request is made from
        // the lookup's success callback.
        if (iTunesId == null) {
            String objectId = getArguments().getString("objectId");
            ArtistDataAccessUtil.retrieveArtist(objectId,
                    new LeafCallback<ParseArtist>() {
                        @Override
                        public void onSuccess(ParseArtist artist) {
                            if (artist.getITunesId() != null) {
                                retrieveITunesContent(artist.getITunesId());
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            if (exception != null) {
                                LogUtils.logException(exception);
                            }
                            // A failed lookup still sends a fail event with no results, so the
                            // listener learns of the failure.
                            triggerFailEvent(new ArtistStoreFetchedEvent(null));
                        }
                    }
            );
        } else {
            retrieveITunesContent(iTunesId);
        }
    }

    private void retrieveITunesContent(String artistITunesId) {
        // replaceAll treats its first argument as a regex. Here every occurrence of the literal
        // words "region" and "itunesid" is replaced by the region and the artist's id.
        String url = LeafApplication.getInstance().getBaseContext().getString(
                     R.string.itunes_store_endpoint)
                .replaceAll("region", REGION)
                .replaceAll("itunesid", artistITunesId);
        JsonObjectRequest request = new JsonObjectRequest(url,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // An empty JSON object, a null parse result or a missing results list are
                        // all reported as failures. Only a non-null results list counts as
                        // success.
                        if (response.length() > 0) {
                            Gson gson = new Gson();
                            ITunesResult result = gson.fromJson(response.toString(),
                                                                ITunesResult.class);
                            if ((result == null) || (result.getResults() == null)) {
                                triggerFailEvent(new ArtistStoreFetchedEvent(null));
                            } else {
                                triggerSuccessEvent(new ArtistStoreFetchedEvent(result));
                            }
                        } else {
                            triggerFailEvent(new ArtistStoreFetchedEvent(null));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The Volley error is passed along with the fail event.
                        triggerFailEvent(new ArtistStoreFetchedEvent(null), error);
                    }
                });

        LeafApplication.getInstance().addToRequestQueue(request);
    }
}

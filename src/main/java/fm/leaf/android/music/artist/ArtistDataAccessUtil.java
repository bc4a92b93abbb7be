/*
 * Static helpers that reach the artist backend in two ways: a Volley JSON request for an artist's
 * page content, and Parse queries, saves and a cloud function for artist records and follow state.
 * Every method is asynchronous and reports through the supplied callback rather than a return
 * value. favoriteNonExistingArtist chains two steps: it saves a new artist record and only then
 * follows it, because the follow call needs the object id that the save assigns.
 */
package fm.leaf.android.music.artist;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.artist.model.ArtistContentContainer;
import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LeafGenericCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ArtistDataAccessUtil {

    /**
     * Builds the endpoint from the object id, parses the JSON reply with Gson into an
     * ArtistContentContainer, and queues the request on the application-wide queue; network or
     * HTTP failures go to onError.
     */
    public static void fetchContent(Context context, final String objectId, final LeafCallback<ArtistContentContainer> listener) {
        String url = EndpointHelper.getArtistEndPoint(context, objectId);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            ArtistContentContainer content;

            @Override
            public void onResponse(JSONObject response) {
                // Only a non-empty JSON object is parsed and passed to onSuccess; an empty one
                // produces no callback.
                if (response.length() > 0) {
                    Gson gson = new Gson();
                    this.content = gson.fromJson(response.toString(), ArtistContentContainer.class);
                    listener.onSuccess(content);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        LeafApplication.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Looks up the Parse Artist whose objectId matches and reports the first match; an empty or
     * missing result goes to onError with whatever exception Parse supplied, which may be null
     * when the query simply found nothing.
     */
    public static void retrieveArtist(String objectId, final LeafCallback<ParseArtist> listener) {
        ParseQuery<ParseArtist> parseQuery = ParseQuery.getQuery("Artist");
        parseQuery.whereEqualTo("objectId", objectId);
        parseQuery.findInBackground(new FindCallback<ParseArtist>() {
            @Override
            public void done(List<ParseArtist> list, ParseException e) {
                if (list != null && list.size() > 0) {
                    listener.onSuccess(list.get(0));
                } else {
                    listener.onError(e);
                }
            }
        });
    }


    /**
     * Calls the followArtist cloud function with the current user's id, the artist id and the
     * wanted state (true to follow, false to unfollow); a user must be logged in, since the
     * current user's id is read unconditionally.
     */
    public static void followUnFollowArtist(String objectId, boolean follow, final LeafGenericCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user", ParseUser.getCurrentUser().getObjectId());
        params.put("artist", objectId);
        params.put("follow", follow);
        ParseCloud.callFunctionInBackground("followArtist", params, new FunctionCallback<Object>() {
            @Override
            public void done(Object object, ParseException e) {
                if (e == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }
            }
        });
    }


    public static void favoriteNonExistingArtist(String name, String itunesId, final LeafCallback<Artist> callback) {
        final ParseArtist artist = new ParseArtist();
        artist.setName(name);
        artist.setITunesId(itunesId);
        final LeafGenericCallback favoriteCallback = new LeafGenericCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(Artist.createFromParseArtist(artist));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        };

        artist.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    followUnFollowArtist(artist.getObjectId(), true, favoriteCallback);
                } else {
                    callback.onError(e);
                }
            }
        });

    }
}

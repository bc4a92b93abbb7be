/*
 * Loads a user's artist list from a web endpoint and ends a follow on the Parse backend, reporting
 * through callbacks rather than return values. fetchContent queues a Volley request whose response
 * listener parses the JSON with Gson, drops untitled artists with filterContent and then sorts
 * them with orderContent, which reads every title. unFollowArtist queries matching UserArtist rows
 * in the background and clears their following flag. Neither method blocks the caller; results
 * arrive later on the callbacks.
 */
package fm.leaf.android.music.user.artist;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.Artist;
import fm.leaf.android.music.model.parse.ParseArtist;
import fm.leaf.android.music.model.parse.ParseUserArtist;
import fm.leaf.android.music.user.artist.model.MyArtistsContentContainer;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MyArtistsDataAccessUtil {

    /**
     * The listener hears back once. It gets onSuccess with filtered, sorted content. It gets
     * onError with the VolleyError for transport failures, or with null for an empty object,
     * unparsable JSON or a missing result or artist list.
     */
    public static void fetchContent(final Context context,
                                    final String userId,
                                    final LeafCallback<MyArtistsContentContainer> listener) {

        final String url = EndpointHelper.getUserArtistsEndPoint(context, userId);
        JsonObjectRequest request = new JsonObjectRequest(url,
                null, new Response.Listener<JSONObject>() {
            MyArtistsContentContainer content;

            @Override
            public void onResponse(JSONObject response) {
                // length() counts the JSON object's keys, so a body of {} is treated as a failure
                // before Gson sees it.
                if (response.length() > 0) {
                    Gson gson = new Gson();
                    try {
                        content = gson.fromJson(response.toString(), MyArtistsContentContainer.class);
                    } catch (JsonParseException jpe) {
                        listener.onError(null);
                        return;
                    }
                    if (content != null &&
                            content.getResult() != null &&
                            content.getResult().getArtists() != null) {
                        // Filtering must come before orderContent, whose comparator calls
                        // getTitle() on every element; the filtered list replaces the parsed one
                        // on the result.
                        List<Artist> filteredList = filterContent(content.getResult().getArtists());
                        content.getResult().setArtists(filteredList);
                        orderContent(content);
                        listener.onSuccess(content);
                    } else {
                        listener.onError(null);
                    }
                } else {
                    listener.onError(null);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        // The request is only queued here; the listeners above run later, when Volley delivers the
        // response or the error.
        LeafApplication.getInstance().addToRequestQueue(request);

    }

    /**
     * Builds a new list that keeps only non-null artists with a non-null, non-empty title, so [A,
     * null, an artist with a null title, one titled ""] yields [A]; the order of kept items is
     * unchanged.
     */
    private static List<Artist> filterContent(List<Artist> artists) {
        List<Artist> filteredList = new ArrayList<>();
        for (Artist artist : artists) {
            if (artist != null && artist.getTitle() != null && !artist.getTitle().isEmpty()) {
                filteredList.add(artist);
            }
        }
        return filteredList;
    }

    private static void orderContent(MyArtistsContentContainer content) {
        List<Artist> artists = content.getResult().getArtists();
        Collections.sort(artists, new Comparator<Artist>() {
            @Override
            public int compare(final Artist lhs, final Artist rhs) {
                // String.compareTo orders by UTF-16 code unit and is case-sensitive, so "Zed"
                // sorts before "abba" because 'Z' is 90 and 'a' is 97.
                return lhs.getTitle().compareTo(rhs.getTitle());
            }
        });
    }

    /**
     * Parse matches the artist by objectId alone, through a pointer built without fetching it. Up
     * to 500 following rows of the current user are set to false, one blocking save at a time. A
     * failed save is logged and the loop continues, and callback.onSuccess still runs afterwards,
     * also when no row matched.
     */
    public static void unFollowArtist(final Artist artist, final LeafGenericCallback callback) {

        ParseArtist parseArtist = ParseArtist.createWithoutData(ParseArtist.class, artist.getObjectId());
        ParseQuery<ParseUserArtist> userArtistsQuery = ParseQuery.getQuery("UserArtist");
        userArtistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userArtistsQuery.whereEqualTo("following", true);
        userArtistsQuery.whereEqualTo("artist", parseArtist);
        userArtistsQuery.setLimit(500);

        userArtistsQuery.findInBackground(new FindCallback<ParseUserArtist>() {
            @Override
            public void done(java.util.List<ParseUserArtist> userArtists, ParseException e) {
                if (e == null) {
                    for (ParseUserArtist userArtist : userArtists) {
                        try {
                            userArtist.setFollowing(false);
                            userArtist.save();
                        } catch (ParseException pe) {
                            LogUtils.logException(pe);
                        }
                    }
                    callback.onSuccess();
                } else {
                    callback.onError(e);
                }

            }
        });

    }
}

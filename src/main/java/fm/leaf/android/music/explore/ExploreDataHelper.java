/*
 * Fetches the Explore content over HTTP with Volley and hands the result to a
 * DataRetrieveListener. A non-empty JSON reply is mapped onto ExploreContent with Gson and passed
 * to onSuccess. An empty object or a network error goes to onError. Nothing is cached here;
 * ExploreActivity stores the result itself.
 */
package fm.leaf.android.music.explore;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.explore.model.ExploreContent;
import fm.leaf.android.music.util.DataRetrieveListener;

import org.json.JSONObject;

public class ExploreDataHelper {

    /**
     * Executes the network request to the leaf server get content
     *
     * @param listener
     */
    public static void fetchContent(final DataRetrieveListener<ExploreContent> listener) {

        String url = "http://browse.example/api/browse/list";

        // A null request body makes Volley send a GET, and Volley delivers both callbacks on the
        // main thread.
        final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            ExploreContent content;

            @Override
            public void onResponse(JSONObject response) {

                // An empty JSON object is reported to the listener through onError.
                if (response.length() > 0) {
                    Gson gson = new Gson();
                    content = gson.fromJson(response.toString(), ExploreContent.class);
                    listener.onSuccess(content);
                } else {
                    listener.onError(new VolleyError("Empty browse response"));
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });

        // Sets an 8000 ms first timeout, up to 3 retries and a backoff multiplier of 1. Volley
        // adds timeout × multiplier after each failure, so the four attempts wait 8, 16, 32 and 64
        // seconds before onErrorResponse fires.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(8000, 3, 1));
        // The shared request queue runs the request asynchronously, so fetchContent returns before
        // either callback.
        LeafApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }
}

/*
 * Loads a user record for the settings screen. A Volley JSON request is built for the user
 * endpoint and queued on the application-wide request queue. The reply is parsed with Gson into a
 * UserContentContainer and handed to the callback, while network or HTTP errors go to onError.
 */
package fm.leaf.android.music.settings;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.settings.model.UserContentContainer;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;

import org.json.JSONObject;

public class SettingsDataAccessUtil {

    /**
     * Get Leaf user information for the given Parse user object id.
     */

    public final static void getLeafUser(final Context ctx, String parseUserObjectId, final LeafCallback<UserContentContainer> callback) {
        String url = EndpointHelper.getUserEndPoint(ctx, parseUserObjectId);
        // With a null request body, this Volley constructor issues a GET.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (url, null, new Response.Listener<JSONObject>() {

                    // Reassigned on each response and used only inside this listener.
                    UserContentContainer content;

                    @Override
                    public void onResponse(JSONObject response) {
                        // An empty JSON object, or a parsed container with no result, reaches
                        // neither onSuccess nor onError.
                        if (response.length() > 0) {
                            Gson gson = new Gson();
                            content = gson.fromJson(response.toString(), UserContentContainer.class);
                            if (content != null && content.getResult() != null) {
                                callback.onSuccess(content);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error);
                    }
                });
        LeafApplication.getInstance().addToRequestQueue(jsObjRequest);
    }
}

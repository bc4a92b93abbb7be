/*
 * Handles a notification intent on the IntentService worker thread. When the extras carry a "c"
 * map and a Smooch user exists, it records the Countly message open. For a signed-in Parse user it
 * then posts the alert text, button label and link to the server through the app's shared Volley
 * queue. The fields are read from nested extras maps and fall back to empty strings.
 */
package fm.leaf.android.music.app;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.util.LogUtils;

import io.smooch.core.User;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.messaging.CountlyMessaging;

public class NotificationIntentService extends IntentService {
    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        // With missing or empty extras the method does nothing.
        if (bundle != null && !bundle.isEmpty()) {
            Bundle extras = intent.getExtras();
            // When the extras lack the matching entry, these empty defaults are posted instead, so
            // no posted value is null.
            String uri = "";
            String message = "";
            String button = "";
            // Without the "c" map, or without a current Smooch user, neither the open is recorded
            // nor the post is sent.
            if (extras.get("c") != null && User.getCurrentUser() != null) {
                // The "l" entry of this map becomes the posted uri, and "i" is the id passed to
                // Countly.
                HashMap<String, String> map = (HashMap<String, String>) extras.get("c");
                String countlyToken;
                if (map.get("l") != null) {
                    uri = map.get("l");
                }
                if (map.get("i") != null) {
                    countlyToken = map.get("i");
                    if (countlyToken != null && !countlyToken.isEmpty()) {
                        CountlyMessaging.recordMessageOpen(countlyToken);
                    }
                }
                // The alert text comes from the nested "aps" map; without it, message stays empty.
                if (extras.get("aps") != null) {
                    HashMap<String, String> apsMap = (HashMap<String, String>) extras.get("aps");
                    if (apsMap.get("alert") != null) {
                        message = apsMap.get("alert");
                    }
                }
                if (extras.get("button") != null) {
                    button = (String) extras.get("button");
                }
                // The post is for the signed-in user; without one only the open is recorded.
                ParseUser user = ParseUser.getCurrentUser();
                if (user != null) {
                    makeRequest(uri, message, user.getObjectId(), button);
                }
            }
        }
    }

    /**
     * Sends the fields as form parameters. Volley sends the request on its own threads, so
     * onHandleIntent returns before the reply arrives; the response and any error are only logged.
     */
    private void makeRequest(final String rawUri, final String message, String token, final String button) {
        // The Parse object id is appended to the path, so each post targets one user. The
        // leaf.server setting points it at another host, as it does Parse.
        String url = "https://www.music-app.example/l/send/" + token;
        String leafServer = System.getProperty("leaf.server");
        if (leafServer != null) {
            url = leafServer + "/l/send/" + token;
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.logDebugZ(NotificationIntentService.class.getName(), "Response" + response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.logException(NotificationIntentService.class.getName(), error);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("message", message);
                params.put("button", button);
                params.put("uri", rawUri);
                return params;
            }

        };
        LeafApplication.getInstance().addToRequestQueue(postRequest);
    }
}

/*
 * Fetches the related videos for one streaming id and hands them to a LeafCallback. A Volley
 * JsonObjectRequest is built for the endpoint URL, sends an API-Version header and is added to the
 * application's request queue. The JSON reply is mapped with Gson onto
 * RelatedVideosResultsContainer and passed to onSuccess, while transport errors and empty replies
 * go to onError.
 */
package fm.leaf.android.music.app;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RelatedVideosDataAccessUtil {

	private static final String API_VERSION_HEADER_NAME = "API-Version";
	
	public static void getRelatedVideos(final Context context, String videoStreamingId, 
			final LeafCallback< RelatedVideosResultsContainer> callback) {
		String url = EndpointHelper.getRelatedVideosEndpoint(context, videoStreamingId);
		// A null request body makes Volley's JsonObjectRequest send a GET.
		JsonObjectRequest jsObjRequest = new JsonObjectRequest
        (url, null, new Response.Listener<JSONObject>() {
        	
        	RelatedVideosResultsContainer content;
        	@Override
        	public void onResponse(JSONObject response) {
        		// An empty response, or one whose result is null, is reported through
        		// onError.
        		if (response.length() > 0){
        			Gson g = new Gson();
        			content = g.fromJson(response.toString(), RelatedVideosResultsContainer.class);
        			if (content != null && content.getResult() != null){
            			callback.onSuccess(content); 
            			return;
        			}
        		}
        		callback.onError(new VolleyError("Empty related videos response"));
        	}
        }, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// The Volley error is passed on unchanged.
				callback.onError(error);
			}
        	
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put(API_VERSION_HEADER_NAME, context.getString(R.string.api_version));
                return headers;
            }
        };
		
		LeafApplication.getInstance().addToRequestQueue(jsObjRequest);
        
	}
}

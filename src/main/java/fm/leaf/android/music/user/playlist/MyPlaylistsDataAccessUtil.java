/*
 * Loads a user's playlists from a web endpoint and unfollows a playlist on the Parse backend.
 * fetchPlaylists queues a Volley request whose listener parses the JSON with Gson, removes
 * untitled playlists and sorts the rest by title before calling back. deletePlaylist updates the
 * matching UserPlaylist rows in the background. Both methods return at once and report only
 * through their callbacks.
 */
package fm.leaf.android.music.user.playlist;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.Playlist;
import fm.leaf.android.music.model.parse.ParsePlaylist;
import fm.leaf.android.music.model.parse.ParseUserPlaylist;
import fm.leaf.android.music.user.playlist.model.MyPlaylistsContentContainer;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class MyPlaylistsDataAccessUtil {

	/**
	 * On a transport failure, callback.onError receives the VolleyError; an empty JSON object or a
	 * missing result or playlist list yields onError(null).
	 */
	public static void fetchPlaylists(final Context context,
									  final String userId,
									  final LeafCallback<MyPlaylistsContentContainer> callback) {

		String url = EndpointHelper.getUserPlaylistsEndPoint(context, userId);
		JsonObjectRequest request = new JsonObjectRequest(url,
				null, new Response.Listener<JSONObject>() {
			MyPlaylistsContentContainer content;

			@Override
			public void onResponse(JSONObject response) {
				if (response.length() > 0) {
					Gson gson = new Gson();
					content = gson.fromJson(response.toString(), MyPlaylistsContentContainer.class);
					if (content != null &&
							content.getResult() != null &&
							content.getResult().getPlaylists() != null) {
						// Filtering first guarantees non-null titles for the comparator in
						// orderContent, which sorts the replaced list in place.
						List<Playlist> filteredList = filterContent(content.getResult().getPlaylists());
						content.getResult().setPlaylists(filteredList);
						orderContent(content);
						callback.onSuccess(content);
					} else {
						callback.onError(null);
					}
				} else {
					callback.onError(null);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				callback.onError(error);
			}
		});

		LeafApplication.getInstance().addToRequestQueue(request);

	}

	/**
	 * Returns a new list of the non-null playlists whose title is non-null and non-empty, in their
	 * original order.
	 */
	private static List<Playlist> filterContent(List<Playlist> playlists) {
		List<Playlist> filteredList = new ArrayList<>();
		for (Playlist playlist : playlists) {
			if (playlist != null && playlist.getTitle() != null && !playlist.getTitle().isEmpty()) {
				filteredList.add(playlist);
			}
		}
		return filteredList;
	}

	/**
	 * Sets following to false on up to 500 UserPlaylist rows of the current user. The listener gets
	 * onSuccess once all are saved, or onError once: for the first failed save, or for no match.
	 */
	public static void deletePlaylist(Playlist playlist, final LeafGenericCallback listener) {

		// The pointer carries only the objectId, which is enough for the equality constraint on
		// the playlist column.
		ParsePlaylist parsePlaylist = ParsePlaylist.createWithoutData(ParsePlaylist.class, playlist.getObjectId());
		ParseQuery<ParseUserPlaylist> userPlaylistsQuery = ParseQuery.getQuery("UserPlaylist");
		ParseUser user = ParseUser.getCurrentUser();
		userPlaylistsQuery.whereEqualTo("user", user);
		userPlaylistsQuery.whereEqualTo("following", true);
		userPlaylistsQuery.whereEqualTo("playlist", parsePlaylist);
		userPlaylistsQuery.setLimit(500);
		userPlaylistsQuery.findInBackground(new FindCallback<ParseUserPlaylist>() {
			@Override
			public void done(java.util.List<ParseUserPlaylist> userPlaylists, ParseException e) {
				if (e == null) {
					if (userPlaylists.size() > 0) {
						for (ParseUserPlaylist userPlaylist : userPlaylists) {
							try {
								userPlaylist.setFollowing(false);
								// Each save blocks inside the background callback, so the rows are
								// written one by one in query order.
								userPlaylist.save();
							} catch (ParseException pe) {
								// On the first failed save the listener is told and the loop
								// stops; rows saved before it keep following false, and later rows
								// stay unchanged.
								listener.onError(pe);
								LogUtils.logException(pe);
								return;
							}
						}
					}else{
						// e is null on this branch, so an empty match reaches onError with a null
						// exception.
						listener.onError(e);
						return;
					}
					listener.onSuccess();
				} else {
					listener.onError(e);
				}

			}
		});

	}

	private static void orderContent(MyPlaylistsContentContainer content) {
		List<Playlist> playlists = content.getResult().getPlaylists();
		Collections.sort(playlists, new Comparator<Playlist>() {
			@Override
			public int compare(final Playlist lhs, final Playlist rhs) {
				// The order is case-sensitive by code unit, so "Zed" comes before "abba" because
				// 'Z' is 90 and 'a' is 97.
				return lhs.getTitle().compareTo(rhs.getTitle());
			}
		});
	}
}

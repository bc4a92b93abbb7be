/*
 * Fetches and edits a playlist. fetchContent sends one Volley GET and passes the parsed answer to
 * a LeafCallback. The two Parse methods each run a query first and then, from inside its callback,
 * a save, so the LeafGenericCallback hears of either step's failure or of the save's success. None
 * of the methods keeps state between calls, and each returns before any result arrives.
 */
package fm.leaf.android.music.playlist;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.parse.ParsePlaylist;
import fm.leaf.android.music.model.parse.ParsePlaylistSong;
import fm.leaf.android.music.model.parse.ParseUserPlaylist;
import fm.leaf.android.music.playlist.model.PlaylistContentContainer;
import fm.leaf.android.music.util.EndpointHelper;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LeafGenericCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Static helpers that load a playlist from the playlist endpoint through Volley, and change the
 * user's follow and the playlist's songs through Parse.
 */
public class PlaylistDataAccessUtil {

    /**
     * onSuccess only with a playlist and its song list; an empty or incomplete answer gives
     * onError(null).
     */
    public static void fetchContent(Context context, String playlistId, final LeafCallback<PlaylistContentContainer> listener) {
        // The endpoint URL is built for this playlist id; the null body makes the
        // JsonObjectRequest a GET.
        String url = EndpointHelper.getPlaylistEndPoint(context, playlistId);
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                PlaylistContentContainer content = null;
                // An empty object {} has length 0, so Gson is skipped and content stays null,
                // which leads to onError(null).
                if (response.length() > 0) {
                    content = new Gson().fromJson(response.toString(), PlaylistContentContainer.class);
                }
                if (content != null && content.getResult() != null
                        && content.getResult().getPlaylist() != null && content.getResult().getSongs() != null) {
                    listener.onSuccess(content);
                } else {
                    // A null error tells the caller that an answer came but lacked data, unlike
                    // the VolleyError passed on for a failed request.
                    listener.onError(null);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        // The request is sent only once it joins the application's shared queue.
        LeafApplication.getInstance().addToRequestQueue(objectRequest);
    }

    /**
     * Sets following on the current user's UserPlaylist rows for the playlist. Following a
     * playlist with no row creates one; unfollowing with no row has nothing to change. Needs a
     * logged-in Parse user.
     */
    public static void followUnFollowPlaylist(String playlistId, final boolean follow, final LeafGenericCallback callback) {
        // A pointer made from the id alone, with no fetch, is enough both to match the query and
        // to link a new row.
        final ParsePlaylist playlist = ParseObject.createWithoutData(ParsePlaylist.class, playlistId);
        ParseQuery<ParseUserPlaylist> userPlaylistsQuery = ParseQuery.getQuery("UserPlaylist");
        userPlaylistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userPlaylistsQuery.whereEqualTo("playlist", playlist);
        // Duplicate rows for the same user and playlist all come back, up to 500, and each gets
        // the same flag below.
        userPlaylistsQuery.setLimit(500);
        userPlaylistsQuery.findInBackground(new FindCallback<ParseUserPlaylist>() {
            @Override
            public void done(List<ParseUserPlaylist> userPlaylists, ParseException e) {
                if (e != null) {
                    callback.onError(e);
                    return;
                }
                // Copied so a new row can be appended without changing the list Parse returned.
                List<ParseUserPlaylist> rows = new ArrayList<>(userPlaylists);
                // Following with no rows adds one new row; unfollowing with no rows leaves the
                // list empty, and the empty list still goes to the save.
                if (rows.isEmpty() && follow) {
                    ParseUserPlaylist userPlaylist = new ParseUserPlaylist();
                    userPlaylist.setUser(ParseUser.getCurrentUser());
                    userPlaylist.setPlaylist(playlist);
                    rows.add(userPlaylist);
                }
                for (ParseUserPlaylist userPlaylist : rows) {
                    userPlaylist.setFollowing(follow);
                }
                // One batch save covers new and existing rows, so the callback runs once for the
                // whole change.
                ParseObject.saveAllInBackground(rows, new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            callback.onSuccess();
                        } else {
                            callback.onError(e);
                        }
                    }
                });
            }
        });
    }

    /**
     * A soft delete: the first PlaylistSong row placing the song (by streaming id) in the playlist
     * is flagged deleted, and the endpoint leaves it out from then on.
     */
    public static void removeSongFromPlaylist(String playlistId, String streamingId, final LeafGenericCallback callback) {
        ParseQuery<ParseObject> songQuery = ParseQuery.getQuery("Song");
        songQuery.whereEqualTo("streamingId", streamingId);

        ParseQuery<ParsePlaylistSong> playlistSongQuery = ParseQuery.getQuery("PlaylistSong");
        playlistSongQuery.whereEqualTo("playlist", ParseObject.createWithoutData(ParsePlaylist.class, playlistId));
        // Matches PlaylistSong rows whose song pointer is among the Song rows with this streaming
        // id.
        playlistSongQuery.whereMatchesQuery("song", songQuery);
        playlistSongQuery.whereNotEqualTo("deleted", true);
        // Rows already flagged are skipped and the lowest order comes first, so a song placed at
        // orders 2 and 5 loses order 2 on the first call and order 5 on the second.
        playlistSongQuery.orderByAscending("order");
        // No match comes back as an OBJECT_NOT_FOUND error.
        playlistSongQuery.getFirstInBackground(new GetCallback<ParsePlaylistSong>() {
            @Override
            public void done(ParsePlaylistSong playlistSong, ParseException e) {
                if (e != null) {
                    callback.onError(e);
                    return;
                }
                playlistSong.setDelete(true);
                // The caller is told of success only once the flag is saved.
                playlistSong.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            callback.onSuccess();
                        } else {
                            callback.onError(e);
                        }
                    }
                });
            }
        });
    }
}

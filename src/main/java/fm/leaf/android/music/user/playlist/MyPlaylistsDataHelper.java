/*
 * Wraps Parse backend calls for the current user's playlists. Each public method starts an
 * asynchronous query or cloud function and reports the outcome through a DataRetrieveListener:
 * onSuccess with the result, or onError with the exception. The two queries match UserPlaylist
 * rows by the current user and following=true. Deleting clears that flag instead of removing rows.
 * addVideoToPlaylist builds a song map with createVideo and sends it to the "addSongToPlaylists"
 * cloud function.
 */
package fm.leaf.android.music.user.playlist;

import com.parse.FindCallback;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.model.parse.Song;
import fm.leaf.android.music.model.parse.UserPlaylist;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MyPlaylistsDataHelper {
    /**
     * Returns at most 500 followed playlists, sorted by name without regard to case. When
     * includeOnlyUserPlaylists is true, only playlists whose creator's objectId equals the current
     * user's id (ignoring case) are kept.
     */
    public static void retrieveUserPlaylists(final boolean includeOnlyUserPlaylists,
                                             final DataRetrieveListener<List<Playlist>> listener) {
        ParseQuery<UserPlaylist> userPlaylistsQuery = ParseQuery.getQuery("UserPlaylist");
        userPlaylistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userPlaylistsQuery.whereEqualTo("following", true);
        userPlaylistsQuery.include("playlist");
        userPlaylistsQuery.setLimit(500);

        userPlaylistsQuery.findInBackground(new FindCallback<UserPlaylist>() {
            public void done(List<UserPlaylist> playlistsList, ParseException e) {
                // The branch tests for a non-null list rather than for a null exception, so
                // onError is reached only when no list arrives.
                if (playlistsList != null) {
                    List<Playlist> myPlaylists = new ArrayList<Playlist>();
                    for (UserPlaylist up : playlistsList) {
                        if (includeOnlyUserPlaylists) {
                            // In filtered mode, a playlist with no creator is dropped, and so is
                            // every row when no user is signed in.
                            if (up.getPlaylist().getCreatedBy() != null && ParseUser.getCurrentUser() != null) {
                                String createdBy = up.getPlaylist().getCreatedBy().getObjectId();
                                String currentUserId = ParseUser.getCurrentUser().getObjectId();
                                if (createdBy.equalsIgnoreCase(currentUserId)) {
                                    myPlaylists.add(up.getPlaylist());
                                }
                            }
                        } else {
                            myPlaylists.add(up.getPlaylist());
                        }
                    }

                    Collections.sort(myPlaylists, new Comparator<Playlist>() {
                        @Override
                        public int compare(Playlist lhs, Playlist rhs) {
                            // Lowercasing puts "apple" before "Banana". A plain compareTo would
                            // put "B" (code 66) before "a" (code 97).
                            return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                        }
                    });

                    listener.onSuccess(myPlaylists);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Unfollows the playlist: each matching UserPlaylist row gets following=false and is saved,
     * and the Playlist object itself is left in place. If no rows match, the loop does nothing and
     * onSuccess is called.
     */
    public static void deletePlaylist(final Playlist playlist, final DataRetrieveListener<Void> listener) {
        ParseQuery<UserPlaylist> userPlaylistsQuery = ParseQuery.getQuery("UserPlaylist");
        userPlaylistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userPlaylistsQuery.whereEqualTo("following", true);
        userPlaylistsQuery.whereEqualTo("playlist", playlist);
        userPlaylistsQuery.setLimit(500);

        userPlaylistsQuery.findInBackground(new FindCallback<UserPlaylist>() {
            public void done(List<UserPlaylist> playlistsList, ParseException e) {
                if (e == null) {
                    ParseException saveError = null;
                    for (UserPlaylist up : playlistsList) {
                        // save() blocks. A failed row is logged and skipped, and the error is
                        // reported afterwards.
                        try {
                            up.setFollowing(false);
                            up.save();
                        } catch (ParseException e2) {
                            LogUtils.logException(MyPlaylistsActivity.class.getName(), e2);
                            // Only the last failure is kept, so if several saves fail, the
                            // listener sees just the final exception.
                            saveError = e2;
                        }
                    }
                    if (saveError != null) {
                        listener.onError(saveError);
                        return;
                    }
                    listener.onSuccess(null);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Fills the song map with the source "YT" and a default duration. addVideoToPlaylist
     * overwrites that duration with the caller's value.
     */
    private static HashMap<String, String> createVideo(String streamingId, String title) {
        HashMap<String, String> video = new HashMap<String, String>();
        video.put("streamingSource", "YT");
        video.put("streamingId", streamingId);
        video.put("duration", "4:20");
        video.put("title", title);
        return video;
    }

    public static void addVideoToPlaylist(Playlist playlist, String streamingId, String duration,
                                         String title, final DataRetrieveListener<Void> listener) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        HashMap<String, String> video = createVideo(streamingId, title);
        video.put("duration", duration);
        params.put("song", video);
        // The cloud function takes a list of playlist ids, and here the list holds one id.
        params.put("playlists", Arrays.asList(playlist.getObjectId()));

        ParseCloud.callFunctionInBackground("addSongToPlaylists", params, new FunctionCallback<Object>() {
            public void done(Object results, ParseException e) {
                if (e == null) {
                    // The cloud function's result is ignored, so success carries no data.
                    listener.onSuccess(null);
                } else  {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Looks up to 10 Song rows by streamingId and returns the first. When none match, onSuccess
     * receives null, so callers must treat a null success as "not found".
     */
    public static void findVideo(String youtubeId, final DataRetrieveListener<Song> listener) {
        ParseQuery<Song> query = ParseQuery.getQuery("Song");
        query.whereEqualTo("streamingId", youtubeId);
        query.setLimit(10);

        query.findInBackground(new FindCallback<Song>() {
            public void done(List<Song> results, ParseException e) {
                if (e == null) {
                    if (results != null && results.size() > 0) {
                        listener.onSuccess(results.get(0));
                    } else  {
                        listener.onSuccess(null);
                    }
                } else  {
                    listener.onError(e);
                }
            }
        });
    }
}

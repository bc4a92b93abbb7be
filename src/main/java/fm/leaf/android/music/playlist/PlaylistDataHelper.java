/*
 * Wraps Parse queries and saves for playlists, reporting each background callback as onSuccess or
 * onError on a DataRetrieveListener. Songs are soft-deleted: removeVideoFromPlaylist sets a
 * deleted flag, and retrievePlaylistVideos filters those rows out. Following is kept as a
 * UserPlaylist row per user and playlist, and favoritePlaylist and unFavoritePlaylist set its
 * following flag. The row found by existsRelationship can be passed to favoritePlaylist, which
 * reuses it when non-null instead of creating another.
 */
package fm.leaf.android.music.playlist;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.model.parse.Playlist;
import fm.leaf.android.music.model.parse.PlaylistSong;
import fm.leaf.android.music.model.parse.UserPlaylist;
import fm.leaf.android.music.util.DataRetrieveListener;

import java.util.List;

class PlaylistDataHelper {

    public static void retrievePlaylistVideos(String playlistId, final DataRetrieveListener<List<PlaylistSong>> listener) {

        // Used as a subquery, so song rows are matched by their playlist pointer without fetching
        // the playlist first.
        ParseQuery<ParseObject> playlistQuery = ParseQuery.getQuery("Playlist");
        playlistQuery.whereEqualTo("objectId", playlistId);

        ParseQuery<PlaylistSong> playlistVideosQuery = ParseQuery.getQuery("PlaylistSong");
        playlistVideosQuery.whereMatchesQuery("playlist", playlistQuery);
        // whereNotEqualTo(true) also keeps rows whose deleted value was never set, not only rows
        // set to false.
        playlistVideosQuery.whereNotEqualTo("deleted", true);
        // include returns each row's song pointer already fetched, so getSong gives the adapter a
        // populated Song.
        playlistVideosQuery.include("song");
        // Caps the result at 500 rows, taken in ascending order of the order value.
        playlistVideosQuery.setLimit(500);
        playlistVideosQuery.orderByAscending("order");

        playlistVideosQuery.findInBackground(new FindCallback<PlaylistSong>() {
            public void done(List<PlaylistSong> playlistVideos, ParseException e) {

                // A null list counts as failure and e is forwarded; an empty list counts as
                // success.
                if (playlistVideos != null) {
                    listener.onSuccess(playlistVideos);
                }else {
                    listener.onError(e);
                }
            }
        });
    }

    public static void removeVideoFromPlaylist(String playlistSongId, final DataRetrieveListener<Void> listener) {

        // createWithoutData builds a pointer by id without fetching it, so the save sends only the
        // deleted value.
        ParseObject playlistVideoObject = ParseObject.createWithoutData("PlaylistSong", playlistSongId);
        playlistVideoObject.put("deleted", true);
        playlistVideoObject.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    listener.onSuccess(null);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Reports the current user's UserPlaylist row for this playlist, or null. With several
     * matches, only the first is used. A failed query is reported through onError.
     */
    public static ParseQuery existsRelationship(Playlist playlist, final DataRetrieveListener<UserPlaylist> listener) {
        ParseQuery<UserPlaylist> userPlaylistsQuery = ParseQuery.getQuery("UserPlaylist");
        userPlaylistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userPlaylistsQuery.whereEqualTo("playlist", playlist);
        // At most 500 rows come back, and the callback reads only the first.
        userPlaylistsQuery.setLimit(500);

        userPlaylistsQuery.findInBackground(new FindCallback<UserPlaylist>() {
            public void done(List<UserPlaylist> userPlaylists, ParseException e) {
                if (e == null) {

                    if ((userPlaylists != null) && (userPlaylists.size() > 0)) {
                        listener.onSuccess(userPlaylists.get(0));
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    listener.onError(e);
                }
            }
        });
        // The query is returned while it is still running, so a caller holding it can cancel it.
        return userPlaylistsQuery;
    }

    /**
     * Creates the follow row when none exists, otherwise flips the existing one back on. Save
     * errors are passed to the listener's onError.
     */
    public static void favoritePlaylist(UserPlaylist userPlaylist, final Playlist playlist, final DataRetrieveListener<UserPlaylist> listener) {

        if (userPlaylist == null) {

            // A new row starts with user, playlist and following set, and this same object is
            // passed to onSuccess with the objectId Parse assigns on save.
            final UserPlaylist newUserPlaylist = new UserPlaylist();
            newUserPlaylist.setUser(ParseUser.getCurrentUser());
            newUserPlaylist.setPlaylist(playlist);
            newUserPlaylist.setFollowing(true);
            newUserPlaylist.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        listener.onSuccess(newUserPlaylist);
                    } else {
                        listener.onError(e);
                    }
                }
            });
        }else {
            userPlaylist.setFollowing(true);
            userPlaylist.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        listener.onSuccess(userPlaylist);
                    } else {
                        listener.onError(e);
                    }
                }
            });
        }

    }

    public static void unFavoritePlaylist(final Playlist playlist, final UserPlaylist userPlaylist, final DataRetrieveListener<UserPlaylist> listener) {
        // The row is kept and only following is set to false, so a later favoritePlaylist call on
        // it turns following back on; userPlaylist must be non-null.
        userPlaylist.setFollowing(false);
        userPlaylist.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    listener.onSuccess(userPlaylist);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    public static ParseQuery retrievePlaylist(String playlistId, final DataRetrieveListener<Playlist> listener) {

        ParseQuery<Playlist> query = ParseQuery.getQuery("Playlist");
        query.whereEqualTo("objectId", playlistId);
        // include returns the createdBy pointer already fetched along with the playlist.
        query.include("createdBy");

        query.findInBackground(new FindCallback<Playlist>() {
            public void done(List<Playlist> scoreList, ParseException e) {
                // Only the first match is reported; a null or empty list goes to onError with the
                // exception Parse passed.
                if ((scoreList != null) && (scoreList.size() > 0)) {
                    listener.onSuccess(scoreList.get(0));
                }else {
                    listener.onError(e);
                }
            }
        });
        return query;
    }

}

/*
 * Wraps Parse queries and saves for artists, their ordered songs and the current user's follow
 * relation to an artist. Every method runs its work in the background and reports through the
 * DataRetrieveListener it is given, with onSuccess or onError. favoriteNonExistingArtist chains
 * into favoriteArtist once the new Artist has been saved. existsRelationship can return null, and
 * that null is the case favoriteArtist handles by creating a new relation row.
 */
package fm.leaf.android.music.artist;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SaveCallback;

import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.ArtistSong;
import fm.leaf.android.music.model.parse.UserArtist;
import fm.leaf.android.music.util.DataRetrieveListener;

import java.util.List;

public class ArtistDataHelper {

    /**
     * Matches ArtistSong rows whose artist pointer is in an inner Artist query on objectId, so no
     * separate Artist fetch is needed. include("song") returns each row with its song object
     * filled in. Results are capped at 500 rows, sorted by ascending order.
     */
    public static void retrieveArtistVideos(String id, final DataRetrieveListener<List<ArtistSong>> listener) {

        ParseQuery<ParseObject> artistQuery = ParseQuery.getQuery("Artist");
        artistQuery.whereEqualTo("objectId", id);

        ParseQuery<ArtistSong> artistVideosQuery = ParseQuery.getQuery("ArtistSong");
        artistVideosQuery.whereMatchesQuery("artist", artistQuery);
        artistVideosQuery.include("song");
        artistVideosQuery.setLimit(500);
        artistVideosQuery.orderByAscending("order");
        artistVideosQuery.findInBackground(new FindCallback<ArtistSong>() {
            @Override
            public void done(List<ArtistSong> artistVideos, ParseException exc) {
                // A null list means the query failed and goes to onError. An empty list is still a
                // success and reaches onSuccess as empty.
                if (artistVideos != null) {
                    listener.onSuccess(artistVideos);
                } else {
                    listener.onError(exc);
                }
            }
        });
    }

    /**
     * Looks up one Artist by objectId and hands over the first match. When the query succeeds but
     * finds no row, onError still fires, but with the callback's exception, which can be null, so
     * listeners must cope with a null argument.
     */
    public static void retrieveArtist(String id, final DataRetrieveListener<Artist> listener) {

        ParseQuery<Artist> query = ParseQuery.getQuery("Artist");
        query.whereEqualTo("objectId", id);
        query.findInBackground(new FindCallback<Artist>() {
            @Override
            public void done(List<Artist> artists, ParseException exc) {
                if (artists != null && artists.size() > 0) {
                    listener.onSuccess(artists.get(0));
                } else {
                    listener.onError(exc);
                }
            }
        });

    }

    /**
     * No matching row arrives as onSuccess(null); a failed query is reported through onError.
     */
    public static void existsRelationship(Artist artist, final DataRetrieveListener<UserArtist> listener) {

        ParseQuery<UserArtist> userArtistsQuery = ParseQuery.getQuery("UserArtist");
        userArtistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userArtistsQuery.whereEqualTo("artist", artist);
        userArtistsQuery.setLimit(500);
        userArtistsQuery.findInBackground(new FindCallback<UserArtist>() {
            @Override
            public void done(List<UserArtist> userArtists, ParseException exc) {
                // The exception is checked before the list, so "no relation yet" (onSuccess(null))
                // stays distinct from a failed query (onError).
                if (exc == null) {
                    if (userArtists != null && userArtists.size() > 0) {
                        listener.onSuccess(userArtists.get(0));
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    listener.onError(exc);
                }
            }
        });

    }

    /**
     * Saves a new Artist with the given name and iTunes id before creating the relation. The
     * UserArtist then points at an artist that is already stored. If the artist save fails, no
     * relation is created and onError gets the save exception.
     */
    public static void favoriteNonExistingArtist(String name, String itunesId, final DataRetrieveListener<UserArtist> listener) {

        final Artist artist = new Artist();
        artist.setName(name);
        artist.setITunesId(itunesId);
        artist.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if(e == null) {
                    // Passing null makes favoriteArtist take its create branch, building a new
                    // following row for the current user.
                    favoriteArtist(null, artist, listener);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * A null userArtist creates a following row for the current user; otherwise the existing row
     * is set to following. onSuccess is called only when the save succeeds, otherwise onError.
     */
    public static void favoriteArtist(final UserArtist userArtist, Artist artist, final DataRetrieveListener<UserArtist> listener) {

        if(userArtist == null) {
            final UserArtist newUserArtist = new UserArtist();
            newUserArtist.setUser(ParseUser.getCurrentUser());
            newUserArtist.setArtist(artist);
            newUserArtist.setFollowing(true);
            newUserArtist.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        listener.onSuccess(newUserArtist);
                    } else {
                        listener.onError(e);
                    }
                }
            });
        } else {
            // The existing row is reused rather than duplicated; only its following flag changes.
            userArtist.setFollowing(true);
            userArtist.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        listener.onSuccess(userArtist);
                    } else {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    /**
     * Keeps the relation row and just saves following as false, so a later favoriteArtist call can
     * flip the same row back. userArtist must be non-null because it is dereferenced at once.
     */
    public static void unFavoriteArtist(final UserArtist userArtist, final DataRetrieveListener<UserArtist> listener) {

        userArtist.setFollowing(false);
        userArtist.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                if (e == null) {
                    listener.onSuccess(userArtist);
                } else {
                    listener.onError(e);
                }
            }
        });

    }
}

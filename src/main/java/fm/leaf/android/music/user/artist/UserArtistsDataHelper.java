package fm.leaf.android.music.user.artist;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import fm.leaf.android.music.model.parse.Artist;
import fm.leaf.android.music.model.parse.UserArtist;
import fm.leaf.android.music.util.DataRetrieveListener;
import fm.leaf.android.music.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Class to abstract interaction with data layer in the user artists collection context
 */
class UserArtistsDataHelper {

    /**
     * Retrieves given users user artists from the backend
     *
     * @param listener listener to be notified when the query results are available
     */
    public static void retrieveUserArtists(final DataRetrieveListener<List<Artist>> listener) {

        // query for all of the FOLLOWING artist associated with the user
        ParseQuery<UserArtist> userArtistsQuery = ParseQuery.getQuery("UserArtist");
        // Only rows for the signed-in user that are still marked as following. Unfollowed rows
        // remain in the table with following set to false.
        userArtistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userArtistsQuery.whereEqualTo("following", true);
        // Loads the linked Artist in the same query, so getArtist() has data without another
        // request.
        userArtistsQuery.include("artist");
        // At most 500 follow rows are returned. Any further rows are not included.
        userArtistsQuery.setLimit(500);
        userArtistsQuery.findInBackground(new FindCallback<UserArtist>() {
            @Override
            public void done(List<UserArtist> userArtists, ParseException e) {

                // A null list means the query failed, and e is passed to onError.
                if (userArtists != null) {
                    List<Artist> artists = new ArrayList<Artist>();
                    // filter out entries without an artist
                    for(UserArtist userArtist : userArtists) {
                        if (userArtist != null && userArtist.getArtist() != null) {
                            artists.add(userArtist.getArtist());
                        }
                    }

                    // sort the list of artists we got back
                    Collections.sort(artists, new Comparator<Artist>() {

                        @Override
                        public int compare(Artist lhs, Artist rhs) {
                            // Compares names case-insensitively, so "abba" sorts before "Beatles".
                            // Artists without a name sort after all named artists.
                            int retVal = 0;
                            if (lhs.getName() != null && rhs.getName() != null) {
                                retVal = lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                            } else if (lhs.getName() != null) {
                                retVal = -1;
                            } else if (rhs.getName() != null) {
                                retVal = 1;
                            }
                            return retVal;
                        }
                    });


                    listener.onSuccess(artists);
                } else {
                    listener.onError(e);
                }
            }
        });
    }

    /**
     * Unfollows rather than deletes: every matching row gets following set to false and is saved.
     */
    public static void deleteArtist(Artist artist, final DataRetrieveListener<Void> listener) {
        // query for the FOLLOWING entries of the given artist associated with the user
        ParseQuery<UserArtist> userArtistsQuery = ParseQuery.getQuery("UserArtist");
        userArtistsQuery.whereEqualTo("user", ParseUser.getCurrentUser());
        userArtistsQuery.whereEqualTo("following", true);
        userArtistsQuery.whereEqualTo("artist", artist);
        userArtistsQuery.setLimit(500);
        userArtistsQuery.findInBackground(new FindCallback<UserArtist>() {
            @Override
            public void done(List<UserArtist> userArtists, ParseException e) {

                // On success the listener receives null as its Void result.
                if (e == null) {
                    for (UserArtist userArtist : userArtists) {
                        try {
                            userArtist.setFollowing(false);
                            userArtist.save();
                        } catch (ParseException e1) {
                            // A failed save is logged and reported to the listener as an error.
                            LogUtils.logException(MyArtistsActivity.class.getName(), e1);
                            listener.onError(e1);
                            return;
                        }
                    }

                    listener.onSuccess(null);
                } else {
                    listener.onError(e);
                }
            }
        });
    }
}

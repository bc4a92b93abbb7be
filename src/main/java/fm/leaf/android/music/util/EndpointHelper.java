/*
 * Builds full API request URLs for the app's screens. Each public getter fills a path template
 * from string resources with its arguments, puts the API server address in front through
 * formFinalUrl, may append query parameters, and then passes the URL to logAPIURL. The query
 * helpers take an isFirst flag that picks "?" or "&", so callers must call them in URL order and
 * mark only the first one true. The user and language values are read from the signed-in Parse
 * user and the default locale at the moment of each call.
 */
package fm.leaf.android.music.util;

import android.content.Context;

import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;

import java.util.Locale;

public class EndpointHelper {

    public static final String getArtistEndPoint(Context context, String artistId) {
        String url = formFinalUrl(context.getString(R.string.artist_endpoint, artistId));
        // The artist path has no query yet, so the user parameter opens one with "?". With no
        // signed-in user, or a user without an object id, the URL is returned unchanged.
        url = appendUserParameter(url, true);
        logAPIURL(context, url);

        return url;
    }

    public static final String getRelatedVideosEndpoint(Context context, String videoStreamingId) {
        String url = formFinalUrl(context.getString(R.string.related_videos_endpoint, videoStreamingId));
        logAPIURL(context, url);

        return url;
    }

    public static final String getSearchVideosEndpoint(Context context, String term
            , String pageToken) {

        String url;
        String country = getUserCountry();

        // A non-null page token selects the paged template, which takes the token between the term
        // and the country. A null token fetches the first page.
        if (pageToken != null) {
            url = formFinalUrl(context.getString(R.string.search_endpoint_with_page, term, pageToken
                    , country));
        } else {
            url = formFinalUrl(context.getString(R.string.search_endpoint, term, country));
        }

        logAPIURL(context, url);

        return url;
    }

    private static final void logAPIURL(Context context, String url) {
        // The URL is logged only when the api_debug resource reads "true", compared without regard
        // to case.
        if (context.getString(R.string.api_debug).equalsIgnoreCase("true")) {
            LogUtils.logDebugX(url);
        }
    }

    private static final String getUserCountry() {
        String country = Locale.getDefault().getCountry();
        if (country == null) {
            country = Locale.US.getCountry();
        }
        return country;
    }

    public static final String getPlaylistEndPoint(Context context, String playlistId) {
        String url = formFinalUrl(context.getString(R.string.playlist_endpoint, playlistId));
        // The language is appended first with "?", so the user parameter follows with "&". This
        // gives, for example, path?lang=fr&user=abc, or path?lang=fr alone when nobody is signed
        // in.
        url = appendLanguageParameter(url, true);
        url = appendUserParameter(url, false);

        logAPIURL(context, url);
        return url;
    }

    public static final String getExploreEndPoint(Context context) {
        String url = formFinalUrl(context.getString(R.string.explore_endpoint));
        url = appendLanguageParameter(url, true);

        logAPIURL(context, url);

        return url;
    }

    public static final String getUserEndPoint(Context context, String userId) {
        String url = formFinalUrl(context.getString(R.string.user_endpoint, userId));

        logAPIURL(context, url);

        return url;
    }


    public static final String appendLanguageParameter(String url, boolean isFirst) {
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage != null) {
            url += getAppendingCharacter(isFirst) + "lang=" + currentLanguage;
        } else {
            url += "en";
        }
        return url;
    }

    private static final String getAppendingCharacter(boolean isFirst) {
        return isFirst ? "?" : "&";
    }

    /**
     * The current Parse user is read on every call, and nothing is added when the user or its
     * object id is null.
     */
    public static final String appendUserParameter(String url, boolean isFirst) {
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null && currentUser.getObjectId() != null) {
            url += getAppendingCharacter(isFirst) + "user=" + currentUser.getObjectId();
        }
        return url;
    }

    public static final String getUserArtistsEndPoint(Context context, String userId) {
        String url = formFinalUrl(context.getString(R.string.user_artists_endpoint, userId));

        logAPIURL(context, url);

        return url;
    }

    public static final String getUserPlaylistsEndPoint(Context context, String userId) {
        String url = formFinalUrl(context.getString(R.string.user_playlists_endpoint, userId));
        logAPIURL(context, url);

        return url;
    }

    /**
     * The server address and the path are joined with nothing between them, so the result is
     * exactly their concatenation.
     */
    private static final String formFinalUrl(String path){
        String apiServer = LeafApplication.getInstance().getAPIServer();
        return apiServer + path;
    }

}

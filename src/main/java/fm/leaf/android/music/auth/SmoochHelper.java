/*
 * Copies details of the current Parse user and device into Smooch user properties.
 * setSmoochUserSessionInformation logs in to Smooch with the Parse objectId. It sets the name,
 * email and sign-up date when present, and adds the objectId and any Twitter or Facebook ids found
 * in authData. setSmoochUserLocaleInformation adds language, country and combined locale values,
 * with the country coming from getUserCountry. setAction writes one property at a time, and the
 * public constants are property names of that kind. Each method builds a map first and sends it in
 * one addProperties call.
 */
package fm.leaf.android.music.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.parse.ParseUser;

import fm.leaf.android.music.util.LogUtils;

import io.smooch.core.Smooch;
import io.smooch.core.User;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SmoochHelper {

    /**
     * Property names for custom user properties of the kind setAction writes.
     */
    public static final String DID_SHARE_PLAYLIST = "DidShareByPlaylist";
    public static final String DID_SHARE_PLAYLIST_ID = "DidShareByPlaylistId";
    public static final String DID_SHARE_BY_STREAMING_ID = "DidShareByStreamingId";
    public static final String FOLLOW_ARTIST = "FollowedArtist";
    public static final String FOLLOW_PLAYLIST = "FollowedPlaylist";
    public static final String PLAYLIST_PLAYED = "PlaylistPlayed";

    public static final void setSmoochUserSessionInformation(Context context) {
        Map props = new HashMap();
        ParseUser parseUser = ParseUser.getCurrentUser();
        // Without a Parse user, no login happens, and an empty map is still passed to
        // addProperties below.
        if (parseUser != null) {
            Smooch.login(parseUser.getObjectId(), null);
            String name = parseUser.getString("name");
            String email = parseUser.getString("email");
            Date createdAt = parseUser.getCreatedAt();
            // authData maps each network name to that network's fields. The social ids are read
            // from it only when it is present.
            HashMap authData = (HashMap) parseUser.get("authData");
            if (name != null) {
                User.getCurrentUser().setFirstName(name);
            }
            if (email != null) {
                User.getCurrentUser().setEmail(email);
            }
            if(createdAt != null) {
                User.getCurrentUser().setSignedUpAt(createdAt);
            }
            props.put("objectId", parseUser.getObjectId());
            if(authData != null) {
                setSocialNetworksInfo(authData, props);
            }
        }
        User.getCurrentUser().addProperties(props);
    }

    public static void setSmoochUserLocaleInformation(Context context) {
        Map props = new HashMap();
        Locale current               = context.getResources().getConfiguration().locale;
        String languageCode          = current.getLanguage();
        String countryCode           = getUserCountry(context);
        if(countryCode != null) {
            // Example: language "en" and country "us" give locale "en-US" and country "US". When
            // the country is null, only "language" is sent.
            props.put("locale", languageCode + "-" + countryCode.toUpperCase());
            props.put("country", countryCode.toUpperCase());
        }
        props.put("language", languageCode);
        User.getCurrentUser().addProperties(props);
    }

    private static void setSocialNetworksInfo(HashMap<String, HashMap<String, String>> authData, Map props) {
        setTwitterProperties(authData, props);
        setFacebookProperties(authData, props);
    }

    /**
     * Country is chosen in this order: the SIM country when it has two letters, otherwise on
     * non-CDMA phones the network country when it has two letters, otherwise the configuration
     * locale's country, returned as it is. A CDMA phone without a usable SIM country gets null,
     * and so does any exception, which is logged.
     */
    private static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // device is not CDMA phone
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
                else return context.getResources().getConfiguration().locale.getCountry();
            }
        }
        catch (Exception e) {
            LogUtils.logException("SmoochHelper", e);
        }
        return null;
    }


    /**
     * Copies the "id" and "screen_name" entries of the "twitter" entry. Either value may be null
     * if that key is absent.
     */
    private static void setTwitterProperties(HashMap<String, HashMap<String, String>> authData, Map props) {
        HashMap twitterInfo = authData.get("twitter");
        if(authData != null && twitterInfo != null) {
            String twitterId = (String) twitterInfo.get("id");
            String twitterName = (String) twitterInfo.get("screen_name");
            props.put("twitterId", twitterId);
            props.put("twitterScreenName", twitterName);
        }
    }

    /**
     * Copies the "id" entry of the "facebook" entry, when that entry exists.
     */
    private static void setFacebookProperties(HashMap<String, HashMap<String, String>> authData, Map props) {
        HashMap facebookInfo = authData.get("facebook");
        if(authData != null && facebookInfo != null) {
            String facebookId = (String) facebookInfo.get("id");
            props.put("facebookId", facebookId);
        }
    }

    /**
     * Sets a single property, for example setAction(FOLLOW_ARTIST, id) stores "FollowedArtist"
     * with that id. Writing the same action again replaces the value.
     */
    public static final void setAction(String action, String value) {
        Map props = new HashMap();
        props.put(action, value);
        User.getCurrentUser().addProperties(props);
    }
}

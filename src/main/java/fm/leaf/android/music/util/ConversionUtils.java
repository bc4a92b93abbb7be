package fm.leaf.android.music.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ConversionUtils {

    /**
     * Formats a time in seconds as "m:ss", or "h:mm:ss" from one hour on; fractions are dropped.
     * For example 225 gives "3:45" and 3723 gives "1:02:03".
     */
    public static String convertSeconds(double seconds) {
        int totalSeconds = (int) seconds;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%d:%02d", minutes, secs);
    }

    /**
     * The same for a number of seconds given as text, as the older search answers carry it.
     */
    public static String convertSeconds(String seconds) {
        return convertSeconds(Double.parseDouble(seconds));
    }

    /**
     * URL-encodes text for a query string, as UTF-8.
     */
    public static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Stores the video-quality settings as strings in the app's default SharedPreferences. Two
 * separate keys are kept: one for the quality value and one for the quality the user chose. Each
 * key has its own write and read pair built on shared private helpers, and both reads fall back to
 * "default".
 */
package fm.leaf.android.music.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shared Preferences Helper methods
 */

public class SharedPreferencesManager {

    private final static String VIDEO_QUALITY_PREFERENCE_NAME = "videoQuality";
    private final static String VIDEO_QUALITY_CHOSEN_PREFERENCE_NAME = "videoQualityChosen";

    private static void write(final Context context
            , final String key, final String value) {

        SharedPreferences saved_values = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = saved_values.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after the write sees the new value.
        editor.apply();

    }

    private static String read(final Context context
            , final String key, final String defaultValue) {

        SharedPreferences saved_values = PreferenceManager
                .getDefaultSharedPreferences(context);
        String s = saved_values.getString(key, defaultValue);
        // An empty stored string is treated like a missing key, so writing "" makes the next read
        // return the default.
        if (s == null || s.isEmpty()) s = defaultValue;

        return s;
    }

    public static void writeVideoQuality(final Context context, final String value) {
        write(context, VIDEO_QUALITY_PREFERENCE_NAME, value);
    }

   public static void writeChosenVideoQuality(final Context context, final String value) {
        write(context, VIDEO_QUALITY_CHOSEN_PREFERENCE_NAME, value);
    }

    public static String readVideoQuality(final Context context) {
        return read(context, VIDEO_QUALITY_PREFERENCE_NAME, "default");
    }

    public static String readChosenVideoQuality(final Context context) {
        return read(context, VIDEO_QUALITY_CHOSEN_PREFERENCE_NAME, "default");
    }

}

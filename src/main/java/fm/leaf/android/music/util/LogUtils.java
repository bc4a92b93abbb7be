/*
 * Writes error messages to the Android log at error level under the application's shared tag.
 * There are overloads for an exception, a title with an exception, a title with a message, and a
 * title alone. Each of these error overloads skips logging when its input is null, so callers need
 * not check first.
 */
package fm.leaf.android.music.util;

import android.util.Log;

import fm.leaf.android.music.LeafApplication;

public class LogUtils {

    public static void logException(Exception exception) {

        // toString gives the exception's class name and message but not the stack trace.
        if (exception != null && exception.toString() != null) {
            Log.e(LeafApplication.TAG, exception.toString());
        }

    }

    public static void logException(String title, Exception exception) {

        // The title and the exception text are joined by one space, for example "Load failed
        // java.io.IOException: timeout".
        if (exception != null && exception.toString() != null) {
            Log.e(LeafApplication.TAG, title + " " + exception.toString());
        }
    }

    /**
     * Like logException(String, Exception), for callers that have only the error's text.
     */
    public static void logException(String title, String message) {

        // Only the message is checked, so a null title is printed as "null".
        if (message != null) {
            Log.e(LeafApplication.TAG, title + " " + message);
        }
    }

    public static void logException(String title) {

        if (title != null) {
            Log.e(LeafApplication.TAG, title);
        }
    }

    public static void logDebug(String title) {
    }

    public static void logDebug(String title, String value) {
    }

    public static void logDebugX(String title) {
    }

    public static void logDebugAnalytics(String title) {
    }

    public static void logDebugY(String title, String value) {
    }

    public static void logDebugYY(String title) {
    }

    public static void logDebugYY(String title, String value) {
    }

    public static void logDebugZ(String title, String value) {
    }

    public static void d(String title) {
    }

    public static void d(String title, String log) {
    }

    public static void d(int log) {
    }

    public static void d(String title, int... logs) {

        StringBuffer sb = new StringBuffer();
        for(int x : logs) {
            sb.append(x).append(" ");
        }

    }

}

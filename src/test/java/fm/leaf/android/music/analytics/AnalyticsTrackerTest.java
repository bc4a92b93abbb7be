/*
 * Starts the app at home with Facebook's app-event logging on, waits for the list to show Demi
 * Lovato, and taps the row that should raise an ArtistAppear event. It then checks each library in
 * its own way. Branch is checked through its request queue in shared preferences. Answers,
 * Facebook and Firebase are checked through log lines captured by ShadowLog. Amplitude is checked
 * through rows of its SQLite events table. The Branch and Amplitude checks poll in 200 ms waits,
 * because those records may land after the tap returns.
 */
package fm.leaf.android.music.analytics;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import fm.leaf.android.music.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertTrue;

/**
 * AnalyticsTracker's events reach Answers, Facebook, Firebase, Amplitude and Branch. Amplitude
 * and Branch are the real libraries: Amplitude keeps each event in its database and Branch in its
 * request queue until their servers, out of reach here, take them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
public class AnalyticsTrackerTest {

    @Test
    public void anArtistPageEventReachesEveryLibrary() {
        // Facebook's own log of each app event it takes
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        // A null link starts the app on its home screen.
        Device d = Device.start(null);
        for (int i = 0; i < 75 && !d.dump().contains("Demi Lovato"); i++) {
            d.perform("wait 200");
        }
        // The tap that opens the artist page and so raises ArtistAppear; it needs the list loaded,
        // hence the wait above.
        d.perform("tap equalizerView[4]");
        for (int i = 0; i < 75 && !branchQueue().contains("\"event\":\"ArtistAppear\""); i++) {
            d.perform("wait 200");
        }
        // Matching the metadata object's opening as well checks that the event carries properties,
        // not just its name.
        assertTrue(branchQueue(), branchQueue().contains("\"event\":\"ArtistAppear\",\"metadata\":{"));
        assertTrue(logged("Answers", "logCustom ArtistAppear {"));
        assertTrue(logged("FacebookSDK.AppEvents", "Created app event '{\"_eventName\":\"ArtistAppear\""));
        assertTrue(logged("FirebaseAnalytics", "logEvent ArtistAppear "));
        // At most 25 more tries (5 s), counted after Branch already had the event.
        for (int i = 0; i < 25 && !amplitudeEvents().contains("\"event_type\":\"ArtistAppear\""); i++) {
            d.perform("wait 200");
        }
        assertTrue(amplitudeEvents(), amplitudeEvents().contains("\"event_type\":\"ArtistAppear\""));
        assertTrue(amplitudeEvents().contains("\"Name\":\"Demi Lovato\""));
        // The Facebook settings are process-wide, so they are restored for later tests.
        FacebookSdk.removeLoggingBehavior(LoggingBehavior.APP_EVENTS);
        FacebookSdk.setIsDebugEnabled(false);
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    private static String amplitudeEvents() {
        Context context = RuntimeEnvironment.getApplication();
        // The database file appears only once Amplitude writes to it; until then this method
        // returns an empty string.
        File file = context.getDatabasePath("com.amplitude.api");
        StringBuilder events = new StringBuilder();
        if (file.exists()) {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                 Cursor cursor = db.rawQuery("SELECT event FROM events", null)) {
                while (cursor.moveToNext()) {
                    events.append(cursor.getString(0)).append('\n');
                }
            }
        }
        return events.toString();
    }

    private static String branchQueue() {
        // String.valueOf gives the map's toString, so the search runs over every queued request
        // serialized as text.
        return String.valueOf(RuntimeEnvironment.getApplication()
                .getSharedPreferences("BNC_Server_Request_Queue", Context.MODE_PRIVATE).getAll());
    }
}

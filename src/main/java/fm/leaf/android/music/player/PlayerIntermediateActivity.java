/*
 * Acts as a pass-through activity: it launches the activity whose class name comes in the "task"
 * extra, copies the extras that target needs, and then finishes itself. MyPlaylistsActivity gets
 * the video-to-add fields, the flags passed through and onStartStopCallback set to true.
 * NotLoggedInActivity gets a nested intent. Any other class name is launched with no extras. The
 * target starts in a new task with a slide-up transition.
 */
package fm.leaf.android.music.player;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import fm.leaf.android.music.R;
import fm.leaf.android.music.auth.NotLoggedInActivity;
import fm.leaf.android.music.user.playlist.MyPlaylistsActivity;

public class PlayerIntermediateActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent currentIntent = getIntent();

        // Build an intent that launches the activity named by the "task" extra
        Intent intent = new Intent(Intent.ACTION_MAIN);

        // A missing "task" extra makes this null and throws here. The class-name checks ignore
        // case, but ComponentName uses the string as given, so it must match the class name
        // exactly.
        String task = currentIntent.getStringExtra("task");
        if(task.equalsIgnoreCase(MyPlaylistsActivity.class.getName())) {
            intent.putExtra("comesFromPlayer", currentIntent.getBooleanExtra("comesFromPlayer", true));
            intent.putExtra("videoToAddStreamingId", currentIntent.getStringExtra("videoToAddStreamingId"));
            intent.putExtra("videoToAddArtistName", currentIntent.getStringExtra("videoToAddArtistName"));
            intent.putExtra("videoToAddDuration", currentIntent.getStringExtra("videoToAddDuration"));
            intent.putExtra("videoToAddTitle", currentIntent.getStringExtra("videoToAddTitle"));
            intent.putExtra("onStartStopCallback", true);
            intent.putExtra("useModalAnimationsOnBackPressed", currentIntent.getBooleanExtra("useModalAnimationsOnBackPressed", true));
        } else if(task.equalsIgnoreCase(NotLoggedInActivity.class.getName())){
            // getExtras() is null when the intent has no extras, which would throw here.
            intent.putExtra("goToUserPlaylistsIntent", (Intent) currentIntent.getExtras().get("goToUserPlaylistsIntent"));
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The component is resolved inside this app's own package, so task must name one of its
        // activities.
        ComponentName componentName = new ComponentName(getPackageName(), task);
        intent.setComponent(componentName);
        startActivity(intent);
        // This must come right after startActivity to apply the slide-in animation to that launch.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.nothing);
        // Finishing at once keeps this pass-through screen off the back stack.
        finish();
    }
}

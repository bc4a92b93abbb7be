package fm.leaf.android.music.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;

/**
 * Launcher screen. It loads the Parse config first, so MainActivity can bind the player as soon as
 * it starts, then hands the launching intent on to MainActivity and finishes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The screen stays up until the config arrives, so it needs the app's AppCompat theme.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        if (LeafApplication.getInstance().getParseConfig() != null) {
            startMainActivity();
        } else {
            LeafApplication.getInstance().fetchParseConfiguration(new LeafGenericCallback() {
                @Override
                public void onSuccess() {
                    startMainActivity();
                }

                /**
                 * MainActivity still opens; its home screen fetches the config again and offers a
                 * retry.
                 */
                @Override
                public void onError(Exception e) {
                    LogUtils.logException(e);
                    startMainActivity();
                }
            });
        }
    }

    /**
     * Deep links and push openings arrive here, so the action, data and extras are passed on
     * as they came.
     */
    private void startMainActivity() {
        Intent launchIntent = getIntent();
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setAction(launchIntent.getAction());
        mainIntent.setData(launchIntent.getData());
        if (launchIntent.getExtras() != null) {
            mainIntent.putExtras(launchIntent.getExtras());
        }
        startActivity(mainIntent);
        finish();
    }
}

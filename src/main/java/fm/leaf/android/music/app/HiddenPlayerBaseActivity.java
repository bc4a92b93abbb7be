/*
 * Base activity that switches off the inherited player-unhide flag on creation, and on back press
 * or finish clears the hide flag and requests unbinding at the next stop.
 */
package fm.leaf.android.music.app;

import android.os.Bundle;

public abstract class HiddenPlayerBaseActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldUnHidePlayerOnStart = false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        shouldHidePlayerOnStop = false;
        shouldUnBindOnNextOnStop = true;
        super.finish();
    }
}

/*
 * Shared base for the authentication screens: toolbar with up navigation, a brand-colored back
 * arrow, keyboard hiding, and message display aimed at a container view. Subclasses must set
 * container after setting their content view and before the message helpers run;
 * NotLoggedInActivity does this in onCreate. Pressing up navigates to the parent activity declared
 * for the current one.
 */
package fm.leaf.android.music.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import fm.leaf.android.music.R;
import fm.leaf.android.music.common.AbstractPlayerAwareActivity;

@SuppressLint("Registered")
public class AuthBaseActivity extends AbstractPlayerAwareActivity {

    /**
     * View the message helpers show messages in; it stays null until a subclass assigns it.
     */
    View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void setupUpToolBar() {
        // Requires the layout to contain a Toolbar with the id toolbar.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //setting toolbar as the app bar for the activity
        setSupportActionBar(toolbar);
        final ActionBar supportAB = getSupportActionBar();
        // The assert only runs when assertions are enabled, so otherwise a missing action bar
        // surfaces on the next line.
        assert supportAB != null;
        supportAB.setDisplayHomeAsUpEnabled(true);
    }

    protected void changeBackArrowColor() {
        // Tints the support library back-arrow drawable with brand_main; SRC_ATOP keeps the
        // arrow's shape and replaces its color.
        final Drawable upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_mtrl_am_alpha);

        if (upArrow != null) {
            int brandMainColor = ContextCompat.getColor(this, R.color.brand_main);

            // Colors are ARGB ints and -1 equals opaque white (0xFFFFFFFF), so a white brand_main
            // skips the tint and leaves the default arrow.
            if (brandMainColor != -1) {
                upArrow.setColorFilter(brandMainColor, PorterDuff.Mode.SRC_ATOP);
                // Assumes an action bar is present, for example after setupUpToolBar.
                getSupportActionBar().setHomeAsUpIndicator(upArrow);
            }
        }
    }

    void hideKeyboard() {
        // Only the focused view's window token can close the keyboard; with nothing focused this
        // does nothing.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean status;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the parent activity declared for this one, clearing activities above
                // it in the task.
                NavUtils.navigateUpFromSameTask(this);

                status = true;
                break;
            default:
                status = super.onOptionsItemSelected(item);
        }
        return status;
    }

    void displayGeneralErrorMessage() {
        displayGeneralErrorMessage(container);
    }

    void displayGeneralMessage(String message) {
        displayGeneralMessage(container, message);
    }
}

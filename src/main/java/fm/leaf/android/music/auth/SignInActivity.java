/*
 * Email and password sign-in screen. onCreate inflates the layout, binds the wrappers, makes the
 * keyboard's send action call signIn, reads an optional intent to open after signing in, and
 * reports keyboard openings to playerAware. signIn checks the fields in a fixed order and shows
 * only the first failure, then calls AuthEmailHelper.signIn. On success it stores Countly
 * attributes, tells LeafApplication, closes the screen and launches the carried intent if one was
 * given. The other two buttons open the forgot-password and sign-up screens, passing on the typed
 * email or the carried intent.
 */
package fm.leaf.android.music.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.ParseException;
import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.util.ValidationUtils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class SignInActivity extends AuthBaseActivity {
    @BindView(R.id.emailWrapper)
    TextInputLayout emailEditWrapper;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordEditWrapper;

    /**
     * Destination to open after a successful sign-in, taken from the caller's extras; it stays
     * null when none is passed, and then the screen just closes.
     */
    private Intent goToUserPlaylistsIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_sign_in_activity);
        // Binding has to come after setContentView, because the lookups search the inflated
        // layout.
        ButterKnife.bind(this);
        container = findViewById(R.id.container);
        setupUpToolBar();
        EditText passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        // Only IME_ACTION_SEND is consumed. signIn ignores its View argument, so null is passed.
        // Other actions return false and keep the default editor behaviour.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    signIn(null);
                    handled = true;
                }
                return handled;
            }
        });
        readIncomingParameters();
        changeBackArrowColor();

        // Only the keyboard opening is reported; closing it does nothing.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    playerAware.sendKeyboardOpenMessage();
                }
            }
        });

    }

    /**
     * With no extras, or no intent at all, goToUserPlaylistsIntent keeps its previous value, null
     * on a fresh screen.
     */
    private void readIncomingParameters() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            goToUserPlaylistsIntent = (Intent) getIntent().getExtras().get("goToUserPlaylistsIntent");
        }
    }

    @OnClick(R.id.forgotPasswordButton)
    public void forgotPassword(View v) {
        // The email text is sent even when it is empty, and the next screen receives it as its
        // "email" extra.
        String email = emailEditWrapper.getEditText().getText().toString();

        Intent intent = new Intent(this, ForgotPasswordActivity.class);
        intent.putExtra("email", email);
        startActivity(intent);
    }

    @OnClick(R.id.signUpButton)
    public void signUp(View v) {
        Intent intent = new Intent(this, SignUpActivity.class);
        // Passing the destination on lets a sign-up that starts here end at the same place.
        intent.putExtra("goToUserPlaylistsIntent", goToUserPlaylistsIntent);
        startModalActivity(intent);
    }

    @OnClick(R.id.signInButton)
    public void signIn(View v) {
        // The keyboard is hidden first so that the field errors and the general message are not
        // covered.
        hideKeyboard();
        String email = emailEditWrapper.getEditText().getText().toString();
        String password = passwordEditWrapper.getEditText().getText().toString();

        // Checks run in order: empty email, malformed email, then password. For example, an empty
        // email with a short password shows only the email error.
        if (!ValidationUtils.validateNotEmpty(email)) {
            emailEditWrapper.setError(getString(R.string.email_cannot_be_empty));
        } else if (!ValidationUtils.validateEmail(email)) {
            emailEditWrapper.setError(getString(R.string.thats_not_an_email));
        } else if (!ValidationUtils.validatePassword(password)) {
            emailEditWrapper.setError(null);
            passwordEditWrapper.setError(getString(R.string.passwords_should_be_8_characters_long));
        } else {
            emailEditWrapper.setError(null);
            passwordEditWrapper.setError(null);

            // Runs only when all three checks pass, after both errors are cleared.
            AuthEmailHelper.signIn(email, password, new GeneralParseActionListener() {

                @Override
                public void onSuccess() {
                    // log user in to countly
                    storeCountlyUserInformation();
                    LeafApplication.getInstance().onUserLoggedIn();

                    // The screen finishes before the destination starts, so Back from the
                    // destination does not return to sign-in.
                    finish();
                    if (goToUserPlaylistsIntent != null) {
                        startActivity(goToUserPlaylistsIntent);
                    }
                }

                @Override
                public void onError(ParseException e) {
                    // Every sign-in failure shows the same generic message, and no field is
                    // marked.
                    displayGeneralMessage(getString(R.string.something_went_wrong_try_again));
                }
            });
        }
    }

    /**
     * Called only from the success callback, when ParseUser.getCurrentUser() holds the user who
     * just signed in. It records their objectId and their email, the latter under the "social"
     * key.
     */
    private void storeCountlyUserInformation() {
        // set the countly user information
        String signInEmail = ParseUser.getCurrentUser().getEmail();
        String objectId = ParseUser.getCurrentUser().getObjectId();
        LeafApplication.getInstance().saveCountlyUserAttribute("objectId", objectId, true);
        LeafApplication.getInstance().saveCountlyUserAttribute("social", signInEmail, true);
    }

    /**
     * No menu is inflated. Returning true lets the empty options menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }

}

/*
 * Email sign-up screen. onCreate inflates the layout, binds the name, email and password wrappers,
 * makes the keyboard's send action call signUp, reads an optional intent to open afterwards, and
 * reports keyboard openings to playerAware. signUp checks the fields in a fixed order and marks
 * the first failing field. Once all pass, it calls AuthEmailHelper.signUpUser. On success it
 * stores Countly attributes, notifies LeafApplication and finishes, then opens either the carried
 * intent or the explore screen. The sign-in button switches to SignInActivity and passes the same
 * intent along, so either screen can finish the flow.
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

import com.parse.ParseUser;

import fm.leaf.android.music.R;
import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.ValidationUtils;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class SignUpActivity extends AuthBaseActivity {
    /**
     * Destination after sign-up, read from the extras. When it is null, success falls back to the
     * explore screen.
     */
    Intent goToUserPlaylistsIntent;

    @BindView(R.id.nameWrapper)
    TextInputLayout nameWrapper;
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.passwordWrapper)
    TextInputLayout passwordWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_sign_up_activity);
        // Both this lookup and the binding need the layout inflated by setContentView, so they
        // must follow it.
        container = findViewById(R.id.container);
        ButterKnife.bind(this);
        setupUpToolBar();
        EditText passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        // The send key on the password field submits the form. It is handled as true only for
        // IME_ACTION_SEND, and the null View is ignored by signUp.
        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    signUp(null);
                    handled = true;
                }
                return handled;
            }
        });
        readIncomingParameters();
        changeBackArrowColor();

        // Only openings are forwarded; closing the keyboard sends nothing.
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
     * The field is left as it was if the intent or its extras are missing.
     */
    public void readIncomingParameters() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            goToUserPlaylistsIntent = (Intent) getIntent().getExtras().get("goToUserPlaylistsIntent");
        }

    }

    @Override
    protected boolean isUpNavigationEnabled() {
        return true;
    }

    @OnClick(R.id.signUpButton)
    public void signUp(View v) {
        // The keyboard is hidden before any error or message is shown.
        hideKeyboard();
        String email = emailWrapper.getEditText().getText().toString();
        String password = passwordWrapper.getEditText().getText().toString();
        String name = nameWrapper.getEditText().getText().toString();

        // Order of checks: empty name, empty email, malformed email, password. Only the first
        // failure sets an error. For example, a filled name with a blank email marks only the
        // email wrapper.
        if (!ValidationUtils.validateNotEmpty(name)) {
            getString(R.string.name_cannot_be_empty);
            nameWrapper.setError(getString(R.string.name_cannot_be_empty));
        } else if (!ValidationUtils.validateNotEmpty(email)) {
            emailWrapper.setError(getString(R.string.email_cannot_be_empty));
        } else if (!ValidationUtils.validateEmail(email)) {
            nameWrapper.setError(null);
            emailWrapper.setError(getString(R.string.thats_not_an_email));
            // Calling setErrorEnabled(false) hides a wrapper's error text and the space kept for
            // it, which clears errors left by an earlier attempt.
            passwordWrapper.setErrorEnabled(false);
            nameWrapper.setErrorEnabled(false);
        } else if (!ValidationUtils.validatePassword(password)) {
            emailWrapper.setError(null);
            nameWrapper.setError(null);
            passwordWrapper.setErrorEnabled(false);
            emailWrapper.setErrorEnabled(false);
            passwordWrapper.setError(getString(R.string.passwords_should_be_8_characters_long));
        } else {
            // All three wrappers are cleared before the request, so no stale error shows while it
            // runs.
            emailWrapper.setErrorEnabled(false);
            passwordWrapper.setErrorEnabled(false);
            nameWrapper.setErrorEnabled(false);
            AuthEmailHelper.signUpUser(name, password, email, new LeafGenericCallback() {
                @Override
                public void onSuccess() {
                    // log user in to countly
                    storeCountlyUserInformation();

                    LeafApplication.getInstance().onUserLoggedIn();

                    finish();
                    if (goToUserPlaylistsIntent != null) {
                        startActivity(goToUserPlaylistsIntent);
                    } else {
                        // With no carried destination, a new account lands on the explore screen,
                        // unlike sign-in, which only closes.
                        navigateToExploreScreen();
                    }
                }

                @Override
                public void onError(Exception e) {
                    // Any failure, whatever its cause, shows the single generic message.
                    displayGeneralMessage(getString(R.string.something_went_wrong_try_again));
                }
            });
        }
    }

    /**
     * Runs only in the success callback, when the Parse current user is the new account. It stores
     * the objectId, and the email under the "social" key.
     */
    private void storeCountlyUserInformation() {
        // set the countly user information
        String signInEmail = ParseUser.getCurrentUser().getEmail();
        String objectId = ParseUser.getCurrentUser().getObjectId();
        LeafApplication.getInstance().saveCountlyUserAttribute("objectId", objectId, true);
        LeafApplication.getInstance().saveCountlyUserAttribute("social", signInEmail, true);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @OnClick(R.id.signInButton)
    public void signIn(View v) {
        // The carried intent travels to the sign-in screen, so signing in there still reaches the
        // same destination.
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("goToUserPlaylistsIntent", goToUserPlaylistsIntent);
        startModalActivity(intent);
    }
}

/*
 * Lets a user ask for a password-reset email. The field is prefilled from the "email" argument.
 * Both the keyboard send action and the forgot-password button run processForgotPassword, which
 * checks the network and the email format, asks Parse to send the reset, shows the outcome and, on
 * success, leaves the screen after DELAY milliseconds.
 */
package fm.leaf.android.music.auth;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.util.UIUtils;
import fm.leaf.android.music.util.ValidationUtils;

public class AuthForgotPasswordFragment extends LeafBaseFragment {
    /**
     * Delay in milliseconds between the success message and popping the screen; 2000 is two
     * seconds.
     */
    private static final int DELAY = 2000;

    @BindView(R.id.email_wrapper)
    TextInputLayout emailWrapper;

    @BindView(R.id.email_edit_text)
    EditText emailEditText;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments must be non-null, so instances should come from newInstance with a bundle;
        // a missing "email" key leaves the field empty.
        String emailDefaultValue = getArguments().getString("email");
        emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only IME_ACTION_SEND is consumed; other actions return false so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    processForgotPassword();
                    handled = true;
                }
                return handled;
            }
        });
        emailEditText.setText(emailDefaultValue);
        setOnClickListeners(view);
    }

    private void setOnClickListeners(View container) {
        UIUtils.setOnThrottleClickListener(container, R.id.forgot_password_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processForgotPassword();
            }
        });
    }

    public void processForgotPassword() {
        if (BaseActivity.isNetworkAvailable()) {
            hideKeyboard();
            String email = emailWrapper.getEditText().getText().toString();
            // An invalid address shows an error on the wrapper and sends nothing.
            if (!ValidationUtils.validateEmail(email)) {
                emailWrapper.setError(getResources().getString(R.string.auth_message_not_valid_email));
            } else {
                ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
                    @Override
                    public void done(ParseException e) {
                        if (e == null) {
                            displayPositiveMessage(R.string.new_password_sent);
                            final Handler handler = new Handler();
                            // The delay gives the user two seconds to read the confirmation before
                            // the authentication state is popped from the back stack.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    popAuthenticationStateFromBackStack();
                                }
                            }, DELAY);
                        } else {
                            displayGenericError();
                        }
                    }
                });
                // This runs as soon as the request is started, before any result, and clears an
                // earlier validation error.
                emailWrapper.setErrorEnabled(false);
            }
        } else {
            // With no network, nothing is validated and the activity shows its no-internet
            // message.
            baseActivity.displayNoInternetMessage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_forgot_password_fragment;
    }

    public static AuthForgotPasswordFragment newInstance(final Bundle args) {
        AuthForgotPasswordFragment fragment = new AuthForgotPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

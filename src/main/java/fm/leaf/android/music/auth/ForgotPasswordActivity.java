/*
 * Checks the typed email locally before asking Parse, so an address that fails ValidationUtils
 * only marks the field and sends nothing. The reset request runs in the background, and its
 * callback shows either a success message or the general error message through inherited helpers.
 */
package fm.leaf.android.music.auth;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.Menu;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.RequestPasswordResetCallback;

import fm.leaf.android.music.R;
import fm.leaf.android.music.util.ValidationUtils;

/**
 * Asks Parse to email a password reset link. The "email" extra prefills the field.
 */
public class ForgotPasswordActivity extends AuthBaseActivity {
    @BindView(R.id.emailWrapper)
    TextInputLayout emailWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_forgot_password_activity);
        ButterKnife.bind(this);
        container = findViewById(R.id.container);
        setupUpToolBar();
        changeBackArrowColor();

        // Extras are absent when the screen opens without a prefill. A bundle without "email" sets
        // null text, which leaves the field empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            emailWrapper.getEditText().setText(getIntent().getExtras().getString("email"));
        }
    }

    @OnClick(R.id.resetPasswordButton)
    public void resetPassword(View v) {
        hideKeyboard();
        String email = emailWrapper.getEditText().getText().toString();

        if (!ValidationUtils.validateEmail(email)) {
            emailWrapper.setError(getString(R.string.thats_not_an_email));
        } else {
            // Clears an error left by an earlier invalid attempt.
            emailWrapper.setError(null);
            ParseUser.requestPasswordResetInBackground(email, new RequestPasswordResetCallback() {
                @Override
                public void done(ParseException e) {
                    // A null exception means Parse accepted the request.
                    if (e == null) {
                        displayGeneralMessage(getString(R.string.new_password_sent));
                    } else {
                        displayGeneralErrorMessage();
                    }
                }
            });
        }
    }

    /**
     * No items are inflated, so the toolbar keeps only the up navigation set up in onCreate.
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

/*
 * Email sign-in screen: the sign-in button validates the email and password fields and, when both
 * pass, sends them to AuthEmailHelper.signIn; the forgot-password button forwards the typed email
 * to the reset screen. The button's performing-action state acts as the busy flag: set before the
 * request and cleared in both callbacks, it stops a second request while one is pending. On
 * success the user is logged in the same way as with the social logins and the authentication
 * state is popped.
 */
package fm.leaf.android.music.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;

import com.parse.ParseException;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.ui.widget.LeafBaseButton;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;
import fm.leaf.android.music.util.ValidationUtils;

public class AuthSignInFragment extends LeafBaseFragment {

    /**
     * These fields are filled by AuthSignInFragment_ViewBinding, which fails if an id is missing
     * from the layout, and are set back to null on unbind.
     */
    @BindView(R.id.email_wrapper)
    TextInputLayout emailWrapper;
    @BindView(R.id.password_wrapper)
    TextInputLayout passwordWrapper;
    @BindView(R.id.password_edit_text)
    TextInputEditText passwordEditText;
    @BindView(R.id.sign_in_button)
    LeafBaseButton signInButton;
    @BindView(R.id.scrollview_container)
    ScrollView scrollViewContainer;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setOnClickListeners(view);
    }

    private void setOnClickListeners(View view) {
        UIUtils.setOnThrottleClickListener(view, R.id.sign_in_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
        UIUtils.setOnThrottleClickListener(view, R.id.forgot_password_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onForgotPasswordButtonClicked();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_sign_in_fragment;
    }

    public static AuthSignInFragment newInstance(Bundle args) {
        AuthSignInFragment fragment = new AuthSignInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onForgotPasswordButtonClicked() {
        Bundle bundle = new Bundle();
        // The current email text, possibly empty, goes under the "email" key of the
        // forgot-password fragment's arguments.
        bundle.putString("email", emailWrapper.getEditText().getText().toString());
        navigateTo(AuthForgotPasswordFragment.newInstance(bundle));
    }

    public void signIn() {
        if (BaseActivity.isNetworkAvailable()) {
            // The keyboard is hidden on every online tap, even when validation then fails.
            hideKeyboard();
            final String email = emailWrapper.getEditText().getText().toString();
            final String password = passwordWrapper.getEditText().getText().toString();
            // Both validators are evaluated into separate variables before the check, so neither
            // is skipped when the other fails.
            boolean validEmail = ValidationUtils.validateEmailField(getContext(), emailWrapper);
            boolean validPassword = ValidationUtils.validatePasswordField(getContext(), passwordWrapper);
            // A tap while a request is pending also falls to the else branch, scrolling to the top
            // without sending again.
            if (validEmail && validPassword && !signInButton.isPerformingAction()) {
                signInButton.setPerformingAction(true);
                AuthEmailHelper.signIn(email, password, new GeneralParseActionListener() {
                    @Override
                    public void onSuccess() {
                        signInButton.setPerformingAction(false);
                        LeafApplication.getInstance().onUserLoggedIn();
                        LeafApplication.getEventBus().post(AuthEvents.UserAuthenticationStatusChangedEvent.auth());
                        popAuthenticationStateFromBackStack();
                    }

                    @Override
                    public void onError(ParseException e) {
                        // The busy state is cleared before logging and the error message, so the
                        // user can retry.
                        signInButton.setPerformingAction(false);
                        LogUtils.logException(e);
                        displayGenericError();
                    }
                });
            } else {
                // Scrolls the form to its top when validation fails or a request is already
                // pending.
                scrollViewContainer.setScrollY(0);
            }
        } else {
            baseActivity.displayNoInternetMessage();
        }

    }

}

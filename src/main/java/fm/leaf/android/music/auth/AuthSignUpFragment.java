/*
 * Email sign-up screen: it validates full name, email and password, creates the account through
 * AuthEmailHelper.signUpUser and, once that succeeds, signs in with the same email and password.
 * After that it logs the user in, posts the authentication event and pops the authentication
 * state. Views are looked up by hand in onViewCreated, and the sign-up button's performing-action
 * state is the busy flag across both requests, cleared in every callback. A taken username gets
 * its own message; other failures show the generic error.
 */
package fm.leaf.android.music.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ScrollView;

import com.parse.ParseException;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.ui.widget.LeafBaseButton;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;
import fm.leaf.android.music.util.ValidationUtils;

public class AuthSignUpFragment extends LeafBaseFragment {

    /**
     * Assigned in onViewCreated; signUp and createAccount rely on them, so they must not run
     * before the view exists.
     */
    private TextInputLayout emailWrapper;
    private TextInputLayout passwordWrapper;
    private LeafBaseButton signUpButton;
    private TextInputLayout fullNameWrapper;
    private ScrollView scrollViewContainer;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fullNameWrapper = (TextInputLayout) findView(R.id.full_name_wrapper);
        emailWrapper = (TextInputLayout) findView(R.id.email_wrapper);
        passwordWrapper = (TextInputLayout) findView(R.id.password_wrapper);
        scrollViewContainer = (ScrollView) findView(R.id.scrollview_container);
        signUpButton = (LeafBaseButton) findView(R.id.sign_up_button);
        // Resets the busy state whenever the view is created, so a recreated view starts out not
        // busy.
        signUpButton.setPerformingAction(false);
        setOnClickListeners(view);
    }

    private void setOnClickListeners(View view) {
        UIUtils.setOnThrottleClickListener(view, R.id.sign_up_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signUp();
            }
        });
    }

    public void signUp() {
        if (BaseActivity.isNetworkAvailable()) {
            hideKeyboard();
            // All three validators run before the check, so none is skipped when an earlier one
            // fails.
            boolean validEmail = ValidationUtils.validateEmailField(getContext(), emailWrapper);
            boolean validName = ValidationUtils.validateNameField(getContext(), fullNameWrapper);
            boolean validPassword = ValidationUtils.validatePasswordField(getContext(), passwordWrapper);
            // Only a fully valid form starts a request; any invalid field scrolls the form to its
            // top instead.
            if (validEmail && validName && validPassword) {
                createAccount();
            } else {
                scrollViewContainer.setScrollY(0);
            }
        } else {
            baseActivity.displayNoInternetMessage();
        }
    }

    public void createAccount() {
        // A pending request turns the call into a no-op; only the callbacks below clear the flag.
        if (!signUpButton.isPerformingAction()) {
            signUpButton.setPerformingAction(true);
            hideKeyboard();
            // The full-name field is sent as the username; email and password are final so the
            // follow-up sign-in can reuse them.
            final String username = fullNameWrapper.getEditText().getText().toString();
            final String password = passwordWrapper.getEditText().getText().toString();
            final String email = emailWrapper.getEditText().getText().toString();
            AuthEmailHelper.signUpUser(username, password, email, new LeafGenericCallback() {
                @Override
                public void onSuccess() {
                    // Creating the account does not log in by itself, so a second request signs in
                    // with the same credentials while the busy state stays set.
                    AuthEmailHelper.signIn(email, password, new GeneralParseActionListener() {
                        @Override
                        public void onSuccess() {
                            LeafApplication.getInstance().onUserLoggedIn();
                            LeafApplication.getEventBus().post(AuthEvents.UserAuthenticationStatusChangedEvent.auth());
                            popAuthenticationStateFromBackStack();
                            signUpButton.setPerformingAction(false);
                        }

                        @Override
                        public void onError(ParseException e) {
                            LogUtils.logException(e);
                            displayGenericError();
                            signUpButton.setPerformingAction(false);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {
                    // The error is cast to ParseException to read its code: USERNAME_TAKEN shows
                    // the already-exists message, any other code the generic error, and the
                    // exception is logged in both cases.
                    ParseException exception = (ParseException) e;
                    if (exception.getCode() == ParseException.USERNAME_TAKEN) {
                        signUpButton.setPerformingAction(false);
                        displayError(getString(R.string.exists_already_exists));
                    } else {
                        signUpButton.setPerformingAction(false);
                        displayGenericError();
                    }
                    LogUtils.logException(e);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_sign_up_fragment;
    }

    public static AuthSignUpFragment newInstance(Bundle args) {
        AuthSignUpFragment exist = new AuthSignUpFragment();
        exist.setArguments(args);
        return exist;
    }
}

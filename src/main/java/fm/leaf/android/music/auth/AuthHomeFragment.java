/*
 * Entry screen of the authentication flow. It wires five throttled buttons to Facebook login,
 * Twitter login, email sign-in, email sign-up and closing the screen. Each social login first
 * checks connectivity, then uses externalLoginProcessRunning so only one external login runs at a
 * time. Facebook success, and Twitter success, tell the application the user is logged in, post an
 * authentication-changed event on the shared event bus and pop the authentication state off the
 * back stack. Email sign-in and sign-up are handed to separate fragments pushed with navigateTo.
 */
package fm.leaf.android.music.auth;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.util.LeafGenericCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;

public class AuthHomeFragment extends LeafBaseFragment {

    /**
     * Public constant naming the authentication back-stack entry; this class itself never reads
     * it.
     */
    public static final String BACK_STATE_ID = "Authentication";

    /**
     * True while a Facebook or Twitter login is waiting on its callback. Both social handlers
     * check it before starting, so a second tap starts no second login. It lives only in this
     * fragment instance and is not saved to the bundle.
     */
    private boolean externalLoginProcessRunning;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners are attached after the base class has handled the view, and each button is
        // looked up inside the inflated root.
        setOnClickListeners(view);
    }

    private void setOnClickListeners(View view) {
        // Throttled listeners only damp rapid repeat taps; the login flag is what blocks a second
        // login while the first is still pending.
        UIUtils.setOnThrottleClickListener(view, R.id.sign_in_facebook_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFacebookButtonClicked();
            }
        });
        UIUtils.setOnThrottleClickListener(view, R.id.sign_in_twitter_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTwitterClicked();
            }
        });
        UIUtils.setOnThrottleClickListener(view, R.id.tool_bar_close_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseButtonClicked();
            }
        });
        UIUtils.setOnThrottleClickListener(view, R.id.sign_in_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignInButtonClicked();
            }
        });
        UIUtils.setOnThrottleClickListener(view, R.id.sign_up_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSignUpButtonClicked();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_home_fragment;
    }

    public void onFacebookButtonClicked() {
        // Offline, no login starts and the activity shows its no-internet message; a tap while a
        // login is running is ignored without any message.
        if (BaseActivity.isNetworkAvailable()) {
            if (!externalLoginProcessRunning) {
                externalLoginProcessRunning = true;
                // On success the order is: application state first, then event-bus listeners, then
                // leaving the back stack, and only then is the flag cleared.
                AuthFacebookHelper.auth(this, new LeafGenericCallback() {
                    @Override
                    public void onSuccess() {
                        LeafApplication.getInstance().onUserLoggedIn();
                        LeafApplication.getEventBus().post(AuthEvents.UserAuthenticationStatusChangedEvent.auth());
                        popAuthenticationStateFromBackStack();
                        externalLoginProcessRunning = false;
                    }

                    @Override
                    public void onError(Exception e) {
                        // A null exception clears the flag without showing anything, so the user
                        // can simply tap again.
                        externalLoginProcessRunning = false;
                        if (e != null) {
                            displayGenericError();
                            LogUtils.logException(e);
                        }
                    }
                });
            }
        } else {
            baseActivity.displayNoInternetMessage();
        }
    }

    public void onTwitterClicked() {
        if (BaseActivity.isNetworkAvailable()) {
            if (!externalLoginProcessRunning) {
                externalLoginProcessRunning = true;
                // Same gate as Facebook. AuthTwitterHelper calls onError(null) when the login
                // returns no error but there is no current user or no user object, which here only
                // clears the flag.
                AuthTwitterHelper.auth(this, new LeafGenericCallback() {
                    @Override
                    public void onSuccess() {
                        LeafApplication.getInstance().onUserLoggedIn();
                        LeafApplication.getEventBus().post(AuthEvents.UserAuthenticationStatusChangedEvent.auth());
                        AuthHomeFragment.this.popAuthenticationStateFromBackStack();
                    }

                    @Override
                    public void onError(Exception e) {
                        if (e != null) {
                            LogUtils.logException(e);
                            displayGenericError();
                        }
                        externalLoginProcessRunning = false;
                    }
                });
            }
        } else {
            baseActivity.displayNoInternetMessage();
        }
    }

    public void onCloseButtonClicked() {
        // Leaves through the base class finish without logging in.
        finish();
    }

    public void onSignInButtonClicked() {
        // Sign-in and sign-up screens get no arguments; null goes straight to setArguments.
        navigateTo(AuthSignInFragment.newInstance(null));
    }

    public void onSignUpButtonClicked() {
        navigateTo(AuthSignUpFragment.newInstance(null));
    }

    public static AuthHomeFragment newInstance() {
        AuthHomeFragment fragment = new AuthHomeFragment();
        return fragment;
    }
}

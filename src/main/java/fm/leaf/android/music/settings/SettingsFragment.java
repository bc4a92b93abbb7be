/*
 * Builds the settings screen: a sign-in/out button, a profile row with name and thumbnail, and
 * buttons for sharing, rating, help, contact and legal pages. Login state drives the UI through
 * onUserLoginStatusChanged, which runs on view and activity creation, on event-bus events and
 * after logout. When signed in, it fetches the user through SettingsDataAccessUtil and fills the
 * profile views asynchronously. Content stays behind a loading indicator until a Parse config
 * exists, either at view creation or when the config-fetched event arrives. Every view field is
 * set in onViewCreated, so the methods that touch them need it to have run.
 */
package fm.leaf.android.music.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.parse.LogOutCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.app.BaseActivity;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.app.ShareDelegate;
import fm.leaf.android.music.model.ImagesInfo;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.settings.model.LeafUser;
import fm.leaf.android.music.settings.model.UserContentContainer;
import fm.leaf.android.music.ui.widget.LeafBaseButton;
import fm.leaf.android.music.ui.widget.LeafMonserratLightTextView;
import fm.leaf.android.music.util.LeafCallback;
import fm.leaf.android.music.util.LogUtils;
import fm.leaf.android.music.util.UIUtils;

import org.greenrobot.eventbus.Subscribe;

public class SettingsFragment extends LeafBaseFragment {

    /**
     * The extras become the fragment's arguments unchanged.
     */
    public static SettingsFragment newInstance(Bundle extras) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    private LinearLayout mainContainer;
    private LeafBaseButton signInOutButton;
    private View scrollViewContainer;
    private View progressbar;
    /**
     * Current padding row, or null before one is first added; addBlankRowAtTheEnd replaces it
     * rather than adding a second.
     */
    private View blankRow;

    // profile information
    private View userProfileLayout;
    private View userProfileLayoutSeparator;
    private LeafMonserratLightTextView userNameTextView;
    private SimpleDraweeView userThumbDrawee;

    @Override
    protected int getLayoutId() {
        return R.layout.settings_fragment;
    }

    /**
     * Reveals the content once the config is fetched and re-applies the login state to the views.
     */
    @Subscribe
    public void onEvent(GeneralEvents.ParseConfigurationFetched event) {
        progressbar.setVisibility(View.INVISIBLE);
        scrollViewContainer.setVisibility(View.VISIBLE);
        onUserLoginStatusChanged(isUserAuthenticated());
    }

    /**
     * Adds padding whenever the sliding player is shown, so the list ends with room for it.
     */
    @Subscribe
    public void onEvent(GeneralEvents.SlidingUpLayoutDisplayed event) {
        addBlankRowAtTheEnd();
    }

    /**
     * Appends padding as tall as the player plus the progress bar, e.g. 200 + 4 = 204 px. The row
     * added before is taken out first, so there is only ever one.
     */
    private void addBlankRowAtTheEnd() {
        mainContainer.removeView(blankRow);
        // Inflated without a parent, so the XML root's layout params are dropped and must be set
        // explicitly below.
        blankRow = getActivity().getLayoutInflater().inflate(R.layout.blank_row, null);
        int playerHeight = UIUtils.getYoutubePlayerHeight(getContext());
        blankRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray50));
        int progressBarHeight = (int) UIUtils.getDimension(getContext(), R.dimen.progressBarHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight + progressBarHeight);
        blankRow.setLayoutParams(layoutParams);
        mainContainer.addView(blankRow);
    }

    /**
     * Re-applies login state after onViewCreated has already done so once, picking up any change
     * in between.
     */
    @Override

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onUserLoginStatusChanged(isUserAuthenticated());
    }

    public void onSignInOutClicked() {
        // The button's performing-action flag keeps repeated taps from starting a second sign-in
        // or logout while one is in progress.
        if (!signInOutButton.isPerformingAction()) {
            signInOutButton.setPerformingAction(true);
            // Signing in clears the flag at once and hands over to the authentication flow;
            // signing out keeps it set until the background logout finishes.
            if (!isUserAuthenticated()) {
                signInOutButton.setPerformingAction(false);
                startAuthenticationFlow();
            } else {
                ParseUser.logOutInBackground(new LogOutCallback() {
                    @Override
                    public void done(ParseException e) {
                        // Runs whether or not e is set: the flag is cleared, bus subscribers get
                        // the unauthenticated event, and this screen switches to its signed-out
                        // state.
                        signInOutButton.setPerformingAction(false);
                        LeafApplication.getEventBus().post(AuthEvents.UserAuthenticationStatusChangedEvent.unAuth());
                        onUserLoginStatusChanged(false);
                    }
                });
            }
        }
    }

    @Override
    @Subscribe
    public void onEvent(AuthEvents.UserAuthenticationStatusChangedEvent event) {
        onUserLoginStatusChanged(event.isAuthenticated());
    }

    /**
     * Signed in starts the profile fetch and shows the profile row and separator. Signed out
     * removes both from layout with GONE. In both cases the button switches text and color.
     */
    private void onUserLoginStatusChanged(boolean isAuthenticated) {
        if (isAuthenticated) {
            // Reads ParseUser.getCurrentUser, so passing true requires a current Parse user.
            retrieveUserInformation();
            signInOutButton.setText(getString(R.string.sign_out));
            signInOutButton.setTextColor(ContextCompat.getColor(getContext(), R.color.gray700));
            UIUtils.showView(userProfileLayout);
            UIUtils.showView(userProfileLayoutSeparator);
        } else {
            // hide user profile information
            signInOutButton.setTextColor(ContextCompat.getColor(getContext(), R.color.brand_main));
            userProfileLayout.setVisibility(View.GONE);
            userProfileLayoutSeparator.setVisibility(View.GONE);
            signInOutButton.setText(getString(R.string.sign_in));
        }
    }

    private void retrieveUserInformation() {
        String userObjectId = ParseUser.getCurrentUser().getObjectId();
        SettingsDataAccessUtil.getLeafUser(getContext(), userObjectId, new LeafCallback<UserContentContainer>() {
            @Override
            public void onSuccess(UserContentContainer userContentContainer) {
                // Status matches case-insensitively, e.g. "OK". getResult is non-null here because
                // SettingsDataAccessUtil only calls onSuccess when it is.
                if (userContentContainer != null && userContentContainer.getStatus().equalsIgnoreCase("ok")) {
                    LeafUser user = userContentContainer.getResult().getUser();
                    String userName = user.getName();
                    // A missing name or image set leaves whatever the views already show.
                    if (user.getName() != null) {
                        updateUserName(userName);
                    }
                    if (user.getImages() != null) {
                        updateUserThumb(user.getImages());
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Failures are only logged; the profile row keeps its current content.
                LogUtils.logException(e);
            }
        });
    }

    private void updateUserName(String name) {
        userNameTextView.setText(name);
    }

    private void updateUserThumb(ImagesInfo images) {
        // Only the presence of a thumb is checked; the URL itself comes from getThumbDefaultUrl.
        if (images.getThumb() != null) {
            String imageUrl = images.getThumbDefaultUrl();
            userThumbDrawee.setImageURI(imageUrl);
        }
    }

    public void onRateUsClicked() {
        openAppPlayStore();
    }

    public void onInviteButtonClicked() {
        ShareDelegate.shareTheApp(baseActivity);
    }

    public void onGetHelpButtonClicked() {
        // The address comes from the Parse config; if that key yields null, openEmail does
        // nothing.
        openEmail(getParseConfigParam("settings_help_email"), getString(R.string.email_subject_help));
    }

    public void onSayHelloButtonClicked() {
        // This value is opened as a link, not passed to openEmail.
        UIUtils.openLink(getContext(), getParseConfigParam("settings_hello_email"));
    }

    public void onLegalButtonClicked() {
        navigateTo(SettingsLegalFragment.newInstance());
    }

    /**
     * Checks connectivity first and shows the no-internet message instead. A null address is
     * skipped silently. Otherwise it builds a mailto URI with subject and recipient as query
     * parameters, e.g. subject S and address E give "mailto:?subject=S&to=E".
     */
    private void openEmail(String email, String subject) {
        if (!BaseActivity.isNetworkAvailable()) {
            baseActivity.displayNoInternetMessage();
        } else if (email != null) {
            final Intent emailIntent = new Intent(
                    android.content.Intent.ACTION_VIEW);
            Uri data = Uri.parse("mailto:?subject=" + subject + "&to=" + email);
            emailIntent.setData(data);
            try {
                // With no app to handle the mailto URI, the exception is logged and nothing is
                // shown.
                startActivity(emailIntent);
            } catch (ActivityNotFoundException anfe) {
                LogUtils.logException(anfe);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the same view passed in, so these lookups search the whole fragment
        // layout.
        signInOutButton = (LeafBaseButton) getView().findViewById(R.id.sign_in_out_button);
        mainContainer = (LinearLayout) getView().findViewById(R.id.main_container);
        scrollViewContainer = getView().findViewById(R.id.scrollview_container);
        progressbar = getView().findViewById(R.id.loading_indicator);

        // profile information
        userProfileLayout = getView().findViewById(R.id.profile_information_layout);
        userProfileLayoutSeparator = getView().findViewById(R.id.profile_information_layout_separator);
        userNameTextView = (LeafMonserratLightTextView) getView().findViewById(R.id.user_name);
        userThumbDrawee = (SimpleDraweeView) getView().findViewById(R.id.profile_thumb_drawee);

        // Every view must be found before this point, since the listeners and
        // onUserLoginStatusChanged use them.
        setOnClickListeners(view);
        onUserLoginStatusChanged(LeafApplication.isUserAuthenticated());
        // Adds the padding now when the player is already open as the view is built, rather than
        // only on SlidingUpLayoutDisplayed.
        if (getMainActivity().isSlidingUpLayoutOpen()) {
            addBlankRowAtTheEnd();
        }
        // With no config yet, the content is revealed later by ParseConfigurationFetched.
        if (LeafApplication.getInstance().getParseConfig() != null) {
            progressbar.setVisibility(View.INVISIBLE);
            scrollViewContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each button gets a throttled listener; the say-hello action is bound to both its button and
     * its container.
     */
    private void setOnClickListeners(View container) {
        UIUtils.setOnThrottleClickListener(container, R.id.invite_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onInviteButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.rate_app_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRateUsClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.sign_in_out_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSignInOutClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.get_help_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetHelpButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.say_hello_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSayHelloButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.say_hello_container, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSayHelloButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.legal_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLegalButtonClicked();
            }
        });
    }

    private MainActivity getMainActivity() {
        // Casts the host activity; a host that is not a MainActivity throws ClassCastException.
        return (MainActivity) baseActivity;
    }

    /**
     * Open google play store for this application.
     */
    private void openAppPlayStore() {
        if (!BaseActivity.isNetworkAvailable()) {
            baseActivity.displayNoInternetMessage();
        } else {
            final String appPackageName = baseActivity.getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }
}

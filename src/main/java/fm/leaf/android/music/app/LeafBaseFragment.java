/*
 * Base fragment that inflates a subclass layout, binds views with ButterKnife, wires the toolbar
 * up and retry buttons, and stays registered on the application event bus while started. Lifecycle
 * drives the order: onAttach stores the host as a BaseActivity, onCreateView inflates and binds,
 * onViewCreated reads arguments and then sets click listeners, onStart and onStop subscribe and
 * unsubscribe, and onDestroyView releases the bindings. Retry clicks are not handled here but
 * posted as a ViewClickedEvent for subscribers to act on. Helpers cover toasts, keyboard hiding,
 * Parse user and config lookups, and navigation through the host activity.
 */
package fm.leaf.android.music.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.parse.ParseConfig;
import com.parse.ParseUser;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.MainActivity;
import fm.leaf.android.music.R;
import fm.leaf.android.music.auth.AuthHomeFragment;
import fm.leaf.android.music.model.event.AuthEvents;
import fm.leaf.android.music.model.event.GeneralEvents;
import fm.leaf.android.music.util.UIUtils;

import org.greenrobot.eventbus.Subscribe;

public abstract class LeafBaseFragment extends Fragment implements EventBusSubscriber {
    @Nullable
    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @Nullable
    @BindView(R.id.tool_bar_title)
    protected TextView toolbarTitle;
    private Unbinder unbinder;

    /**
     * Set in onAttach, so every helper that delegates to the activity needs the fragment to be
     * attached first; the cast fails if the host is not a BaseActivity.
     */
    public BaseActivity baseActivity;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied; subclasses
        // pick the layout through getLayoutId.
        View view = inflater.inflate(getLayoutId(), null);

        // The Unbinder is kept for onDestroyView, and inflateComponents runs after binding so
        // subclasses can use the bound fields there.
        unbinder = ButterKnife.bind(this, view);
        inflateComponents(view);

        // The toolbar field is Nullable, so layouts without R.id.toolbar leave it null and skip
        // toolbar setup.
        if (toolbar != null) {
            setupToolbar();
        }

        return view;
    }

    protected void inflateComponents(View view) {

    }

    protected abstract int getLayoutId();

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before the listeners are attached; subclasses get null when no
        // arguments were set.
        readArguments(getArguments());
        setClickListeners(view);
    }

    private void setClickListeners(View container) {
        UIUtils.setOnThrottleClickListener(container, R.id.tool_bar_up_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUpButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.retry_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries only the view id, so every registered subscriber that handles
                // it reacts, not just the fragment whose button was clicked.
                LeafApplication.getEventBus().post(new GeneralEvents.ViewClickedEvent(R.id.retry_button));
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Replaces the ButterKnife values with direct lookups from the root view, which exists
        // here because onCreateView always returns one.
        toolbarTitle = ((TextView) getView().findViewById(R.id.tool_bar_title));
        toolbar = ((Toolbar) getView().findViewById(R.id.toolbar));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        baseActivity = (BaseActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister call in onStop, so bus events arrive only between start and
        // stop.
        subscribeToEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unSubscribeFromEventBus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void subscribeToEventBus() {
        LeafApplication.getEventBus().register(this);
    }

    public void unSubscribeFromEventBus() {
        LeafApplication.getEventBus().unregister(this);
    }

    @Subscribe
    public void onEvent(AuthEvents.UserAuthenticationStatusChangedEvent event) {
        // EventBus requires at least one @Subscribe method on a registered subscriber
    }

    /**
     * Pops every entry down to and including the one named "Authentication", the name
     * startAuthenticationFlow pushes under, returning to the screen shown before the flow.
     */
    protected void popAuthenticationStateFromBackStack() {
        getActivity()
                .getSupportFragmentManager()
                .popBackStack("Authentication", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Pops only the top entry of the host's back stack.
     */
    public void finish() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    protected void readArguments(Bundle arguments) {

    }

    protected void navigateTo(LeafBaseFragment fragment) {
        baseActivity.replaceFragment(fragment);
    }

    /**
     * Hides the keyboard first, then calls finish, so a subclass that overrides finish also
     * changes what the up button does.
     */
    public void onUpButtonClicked() {
        hideKeyboard();
        finish();
    }

    protected <V extends View> V findView(@IdRes int id) {
        return findView(getView(), id);
    }

    protected <V extends View> V findView(View view, @IdRes int id) {
        // Gives null when the view is null, for example before onCreateView; the unchecked cast
        // fails only where the caller assigns the result to a wrong type.
        return view == null ? null : ((V) view.findViewById(id));
    }

    protected void setupToolbar() {
        baseActivity.setupToolbar(toolbar);
    }

    public void displayGenericError() {
        // No toast once the fragment has left its activity.
        if (this.isAdded()) {
            baseActivity.displayErrorMessageToast(getString(R.string.something_went_wrong_try_again));
        }
    }

    /**
     * Has no isAdded check, so baseActivity must already be set when it is called.
     */
    public void displayError(String message) {
        baseActivity.displayErrorMessageToast(message);
    }

    public void displayPositiveMessage(int message_id) {
        if (this.isAdded()) {
            baseActivity.displayPositiveInfoMessageToast(getString(message_id));
        }
    }

    public void displayNegativeMessage(int message_id) {
        if (this.isAdded()) {
            baseActivity.displayNegativeInfoMessageToast(getString(message_id));
        }
    }

    protected void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token; with nothing focused,
        // nothing happens.
        View view = baseActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) baseActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected boolean isUserAuthenticated() {
        // A current user without an object id counts as not signed in.
        return ParseUser.getCurrentUser() != null && ParseUser.getCurrentUser().getObjectId() != null;
    }

    /**
     * Gives null while the application holds no Parse config.
     */
    protected String getParseConfigParam(String key) {
        ParseConfig config = LeafApplication.getInstance().getParseConfig();
        if (config != null) {
            return config.getString(key);
        }

        return null;
    }

    /**
     * The cast means this works only when the host is a MainActivity; the fragment goes in under
     * the "Authentication" name that popAuthenticationStateFromBackStack later pops.
     */
    protected void startAuthenticationFlow() {
        ((MainActivity) baseActivity).replaceFragment(AuthHomeFragment.newInstance(), "Authentication");
    }
}

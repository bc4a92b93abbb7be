/*
 * Shows the legal sub-screen. It titles the toolbar and gives four buttons throttled click
 * listeners, each opening a URL read from the Parse config under its own key through
 * UIUtils.openLink.
 */
package fm.leaf.android.music.settings;

import android.os.Bundle;
import android.view.View;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.LeafBaseFragment;
import fm.leaf.android.music.util.UIUtils;

public class SettingsLegalFragment extends LeafBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.settings_legal_fragment;
    }

    /**
     * Takes no arguments; unlike SettingsFragment, nothing is put in the fragment's arguments.
     */
    public static SettingsLegalFragment newInstance() {
        SettingsLegalFragment fragment = new SettingsLegalFragment();
        return fragment;
    }

    public void onPrivacyButtonClicked() {
        // Read at click time, not when the view is built.
        String url = getParseConfigParam("settings_privacy_link");
        UIUtils.openLink(getContext(), url);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // toolbarTitle is inherited from LeafBaseFragment; the title is set after the base class
        // has handled the view.
        toolbarTitle.setText(getString(R.string.legal));
        setOnClickListeners(view);
    }

    /**
     * Every listener is throttled, and each handler reads its link only when clicked.
     */
    private void setOnClickListeners(View container) {
        UIUtils.setOnThrottleClickListener(container, R.id.privacy_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPrivacyButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.terms_and_conditions_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTermsAndConditionsClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.dmca_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDMCAButtonClicked();
            }
        });

        UIUtils.setOnThrottleClickListener(container, R.id.third_party_button, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onThirdPartyButtonClicked();
            }
        });
    }

    public void onTermsAndConditionsClicked() {
        // Unlike the other three keys, this one has no "_link" suffix; keys must match the Parse
        // config exactly.
        String url = getParseConfigParam("settings_terms_and_conditions");
        UIUtils.openLink(getContext(), url);
    }

    public void onDMCAButtonClicked() {
        String url = getParseConfigParam("settings_dmca_link");
        UIUtils.openLink(getContext(), url);
    }

    public void onThirdPartyButtonClicked() {
        String url = getParseConfigParam("settings_3rd_party_link");
        UIUtils.openLink(getContext(), url);
    }
}

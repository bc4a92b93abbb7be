/*
 * Recolors tab labels as the selection changes: the custom view of the newly selected tab turns
 * black and the one being left turns translucent grey. Tabs without a custom view are skipped, and
 * reselecting a tab changes nothing.
 */
package fm.leaf.android.music.artist;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;

import fm.leaf.android.music.R;
import fm.leaf.android.music.ui.widget.LeafMonserratRegularButton;

public class ArtistOnTabTabSelectedListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        LeafMonserratRegularButton textView = (LeafMonserratRegularButton) tab.getCustomView();
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.black));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        LeafMonserratRegularButton textView = (LeafMonserratRegularButton) tab.getCustomView();
        if (textView != null) {
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.grey500Trans));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Just ignore that
    }
}

/*
 * Tab strip driven by a ViewPager and ViewPagerAdapter supplied through init. The calls must run
 * in order: init, then addFragment for each page, setupAdapter, and last setTableCustomViews.
 * setupAdapter needs both fields set, and setTableCustomViews needs the tabs that
 * setupWithViewPager creates.
 */
package fm.leaf.android.music.ui.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import fm.leaf.android.music.R;
import fm.leaf.android.music.app.ViewPagerAdapter;

public class LeafTabLayout extends TabLayout {

    private ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;

    public LeafTabLayout(Context context) {
        this(context, null);
    }

    public LeafTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void init(ViewPager viewPager, ViewPagerAdapter viewPagerAdapter){
        this.viewPager = viewPager;
        this.viewPagerAdapter = viewPagerAdapter;
    }

    public void setupAdapter() {
        // Keeps up to two pages on each side of the current one alive, instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        setupWithViewPager(viewPager);
    }

    /**
     * Each tab gets its button from the adapter, and clicking the button selects that tab. The
     * first tab starts selected; the rest start with the grey text color.
     */
    public void setTableCustomViews() {
        for (int i = 0; i < getTabCount(); i++) {
            //noinspection ConstantConditions
            final TabLayout.Tab tab = getTabAt(i);
            // Checked only when assertions are enabled; otherwise a null tab would fail at
            // setCustomView.
            assert tab != null;
            Button button = (Button) viewPagerAdapter.getTabView(getContext(), i);
            button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    tab.select();
                }
            });

            tab.setCustomView(button);
            if (i == 0) {
                tab.select();
            } else {
                button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.grey500Trans));
            }
        }
    }

    public void addFragment(int icon, Fragment fragment) {
        viewPagerAdapter.addFragment(icon, fragment);
    }

    public Fragment getFragment(int position){
        return viewPagerAdapter.getItem(position);
    }
}

package fm.leaf.android.music.artist;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import fm.leaf.android.music.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the older artist screen, titled with text. The tag of each fragment the pager adds is
 * saved with the activity, so after a recreation getItem returns the fragment the FragmentManager
 * restored instead of the new one added for that position.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();
    private final SparseArray<String> tags = new SparseArray<>();
    private Bundle savedInstanceState = new Bundle();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    private static String makeTagName(int position) {
        return ViewPagerAdapter.class.getName() + ":" + position;
    }

    public void addFragment(String title, Fragment fragment) {
        titles.add(title);
        fragments.add(fragment);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        String tag = savedInstanceState.getString(makeTagName(position));
        Fragment restored = tag != null ? fragmentManager.findFragmentByTag(tag) : null;
        return restored != null ? restored : fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        tags.put(position, ((Fragment) fragment).getTag());
        return fragment;
    }

    public View getTabView(Context context, int position) {
        Button tab = (Button) LayoutInflater.from(context).inflate(R.layout.artist_tab, null);
        tab.setText(titles.get(position));
        return tab;
    }

    public void onSaveInstanceState(Bundle outState) {
        for (int i = 0; i < tags.size(); i++) {
            outState.putString(makeTagName(tags.keyAt(i)), tags.valueAt(i));
        }
    }

    /**
     * A null state (a first start) restores nothing.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState == null ? new Bundle() : savedInstanceState;
    }
}

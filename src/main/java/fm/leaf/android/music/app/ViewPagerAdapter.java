package fm.leaf.android.music.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * fragments and icons are parallel lists filled by addFragment; position i reads from both, so the
 * order of addFragment calls sets the tab order.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

	
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final SparseArray<String> tags = new SparseArray<String>();
    private final List<Integer> icons = new ArrayList<Integer>();
    private Bundle savedInstanceState = new Bundle();
    private int tabLayoutId;
    
    
	/**
     * Makes a tag name for a fragment.
     */
    private static String makeTagName(int pos) {
        // For example, pos 2 gives "fm.leaf.android.music.app.ViewPagerAdapter:2".
        return ViewPagerAdapter.class.getName() + ":" + pos;
    }

	public ViewPagerAdapter(FragmentManager fm, int tabLayoutId) {
		super(fm);
		this.fragmentManager = fm;
		this.tabLayoutId = tabLayoutId;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	/**
     * Returns the fragment, preferring the one restored in the
     * FragmentManager under the saved tag.
     */
	@Override
	public Fragment getItem(int pos) {
        // A bundle without this key gives no tag, and the fragment from the list is used.
        String tag = savedInstanceState.getString(makeTagName(pos));

        Fragment fragmentInItem = null;

        // If we've got a tag, let's try to get the fragment.
        if (!TextUtils.isEmpty(tag)) {
            fragmentInItem = fragmentManager.findFragmentByTag(tag);
            if (fragmentInItem == null) {
                // The tag wasn't null, but we couldn't find the fragment, so
                // fall back to the fragment from our list.
                fragmentInItem = fragments.get(pos);
            }
        } else {
            // No tag, use the fragment from our list.
            fragmentInItem = fragments.get(pos);
        }
        return fragmentInItem;
	}
	
	public int getIcon(int position){
		return icons.get(position);
	}
	
	
	/**
	 * Inflates the tab view and sets the icon text for the given position.
	 */
	public View getTabView(Context context, int position) {
		// Inflated without a parent, so the root's layout parameters apply only once the tab is
		// attached.
		Button tab = (Button) LayoutInflater.from(context).inflate(tabLayoutId, null);
		// The icon is a string resource id, shown as the button's text.
		tab.setText(context.getString(getIcon(position)));
		return tab;
	}
	
	/**
	 * Keeps track of the tag associated to each instantiated fragment.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object object = super.instantiateItem(container, position);
		// super may reuse a fragment already in the FragmentManager instead of calling getItem, so
		// the tag is recorded either way.
		tags.put(position, ((Fragment)object).getTag());
		return object;
	}
	
	
	/**
	 * icon must be a string resource id, since getTabView reads it with getString.
	 */
	public void addFragment(int icon, Fragment fragment){
		icons.add(icon);
		fragments.add(fragment);
	}
	
	
	public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A null bundle is replaced with an empty one, so getItem never reads from null.
        this.savedInstanceState =
                savedInstanceState == null ? new Bundle() : savedInstanceState;
    }
}

package fm.leaf.android.music.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

/**
 * A screen with its own options menu in the toolbar. The menu is inflated only while
 * isMenuEnabled is set; subclasses clear it to keep the menu out until they can act on it.
 */
public abstract class LeafFragmentWithMenu extends LeafBaseFragment {

    protected boolean isMenuEnabled = true;

    protected abstract int getMenuResource();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isMenuEnabled) {
            inflater.inflate(getMenuResource(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }
}

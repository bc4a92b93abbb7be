/*
 * Shows the artist's store tracks in a list backed by StoreAdapter. On activity creation it finds
 * the StoreRetainedFragment by tag, or adds one with this fragment as its target under request
 * code 2. That worker later fills this fragment's adapter.
 */
package fm.leaf.android.music.artist.store;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import fm.leaf.android.music.common.ArtistBaseFragment;

public class StoreFragment extends ArtistBaseFragment {

    public static StoreFragment createInstance() {
        return new StoreFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fm = getFragmentManager();
        workFragment = (StoreRetainedFragment) fm.
                findFragmentByTag("StoreRetainedFragment");

        if(workFragment == null) {
            workFragment = new StoreRetainedFragment();
            workFragment.setTargetFragment(this, 2);
            fm.beginTransaction().
                    add(workFragment, "StoreRetainedFragment").commit();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return new StoreAdapter();
    }
}

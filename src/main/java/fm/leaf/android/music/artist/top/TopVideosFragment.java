/*
 * Shows an artist's top videos in a list and pairs it with a TopVideosArtistRetainedFragment that
 * does the loading. When the activity is created it reuses a worker found under its class-name
 * tag, or else creates one, targets it at this fragment and adds it without a view.
 */
package fm.leaf.android.music.artist.top;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import fm.leaf.android.music.artist.ArtistActivity;
import fm.leaf.android.music.common.ArtistBaseFragment;

public class TopVideosFragment extends ArtistBaseFragment {

    public TopVideosFragment() {
    }

    public static TopVideosFragment createInstance() {
        return new TopVideosFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fragmentManager = getFragmentManager();

        // A worker already registered under this tag is reused, so at most one is added.
        workFragment = (TopVideosArtistRetainedFragment) fragmentManager
                .findFragmentByTag(TopVideosArtistRetainedFragment.class.getSimpleName());

        if (workFragment == null) {
            workFragment = new TopVideosArtistRetainedFragment();
            workFragment.setTargetFragment(this, 0);

            fragmentManager.beginTransaction()
                    .add(workFragment, TopVideosArtistRetainedFragment.class.getSimpleName())
                    .commit();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The host activity must be an ArtistActivity; it serves as the adapter's pop-up menu
        // listener.
        return new TopVideosAdapter((ArtistActivity) getActivity());
    }
}

/*
 * Base for the artist screen's retained fragments: each instance survives activity recreation and
 * asks its subclass to load data once its activity exists.
 */
package fm.leaf.android.music.artist;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class ArtistBaseRetainedFragment extends Fragment {

    protected ArtistActivity getOuterActivity() {
        return (ArtistActivity) getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This also runs when a retained instance attaches to a recreated activity, so
        // retrieveContent can run more than once per instance.
        retrieveContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* Retain the fragment so the data for the views survives activity recreation */
        setRetainInstance(true);
    }

    public abstract void retrieveContent();
}

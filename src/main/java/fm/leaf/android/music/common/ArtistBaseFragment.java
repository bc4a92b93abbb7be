package fm.leaf.android.music.common;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import fm.leaf.android.music.R;
import fm.leaf.android.music.artist.ArtistBaseRetainedFragment;

/**
 * A tab of the older artist screen (ArtistActivity): a list with a progress bar over it until the
 * tab's retained worker fragment, which the tab creates in workFragment, delivers the rows to
 * getRecyclerAdapter. The current line's artist tabs extend artist.ArtistBaseFragment.
 */
public abstract class ArtistBaseFragment extends Fragment {

    protected ArtistBaseRetainedFragment workFragment;
    protected RecyclerView recyclerView;
    private RecyclerView.Adapter recyclerAdapter;
    private ProgressBar progressBar;

    /**
     * Used by the artist screen to create its tabs by class name.
     */
    public static ArtistBaseFragment instantiateFragment(Context context, String fragmentClassName) {
        return (ArtistBaseFragment) Fragment.instantiate(context, fragmentClassName);
    }

    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * Runs once the list is set up, for tabs that watch its scrolling.
     */
    protected void afterOnViewCreated() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once, so the rows survive a new view.
        recyclerAdapter = getAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.artist_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        recyclerView = (RecyclerView) view.findViewById(R.id.elementList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(recyclerAdapter);
        afterOnViewCreated();
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        return recyclerAdapter;
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Asks the worker for the content again. Before the tab is attached there is no worker yet; it
     * fetches the content itself once it is created.
     */
    public void retrieveContent() {
        if (workFragment != null) {
            workFragment.retrieveContent();
        }
    }
}

/*
 * Base for retained fragments that load data and report the results as sticky events on the
 * application event bus. onCreate reads arguments and sets retain-instance, onActivityCreated
 * calls the subclass retrieveContent, and the trigger helpers set the status and the posting class
 * name before they post.
 */
package fm.leaf.android.music.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.model.event.DataFetchingResultEvent;

public abstract class LeafBaseRetainedFragment extends Fragment {
    public abstract void retrieveContent();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained, so this runs again each time the fragment is attached to a new
        // activity, while onCreate does not.
        retrieveContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments(getArguments());
        setRetainInstance(true);
    }

    protected void readArguments(Bundle arguments) {

    }

    protected void triggerSuccessEvent(DataFetchingResultEvent<?> event) {
        event.status = DataFetchingResultEvent.STATUS.SUCCESS;
        event.triggeredBy = getClass().getCanonicalName();
        // A sticky post keeps the latest event of its type, so subscribers that register later
        // still get it.
        LeafApplication.getEventBus().postSticky(event);
    }

    protected void triggerFailEvent(DataFetchingResultEvent<?> event, Exception e) {
        event.status = DataFetchingResultEvent.STATUS.FAIL;
        event.triggeredBy = getClass().getCanonicalName();
        event.exception = e;
        LeafApplication.getEventBus().postSticky(event);
    }

    protected void triggerFailEvent(DataFetchingResultEvent<?> event) {
        triggerFailEvent(event, null);
    }
}

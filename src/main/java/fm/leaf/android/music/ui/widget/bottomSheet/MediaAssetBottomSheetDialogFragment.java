/*
 * Shows a modal bottom sheet with share, add-to-playlist and delete options for one media row. A
 * createInstance factory packs the listener, requester id, row index and edit flag into the
 * arguments, and onCreate unpacks them and reports STATE_EXPANDED. setupDialog depends on isEdit
 * already being set by onCreate: it inflates the edit or plain layout, wires the options and
 * attaches the hidden-state callback. Each option posts an event on the application bus and
 * dismisses, while swiping the sheet away or cancelling the dialog reports STATE_HIDDEN.
 */
package fm.leaf.android.music.ui.widget.bottomSheet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.model.event.BottomSheetEvents.MediaBottomSheetOptionSelectedEvent;
import fm.leaf.android.music.util.UIUtils;

public class MediaAssetBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Row the chosen option applies to; it is -1 when the two-argument factory was used.
     */
    private int rowIndex;
    private String requesterId;
    /**
     * Unpacked from the arguments in onCreate; every notification below throws if the arguments
     * held no listener.
     */
    private BottomSheetStateListener bottomSheetStateListener;
    /**
     * Chooses the edit layout in setupDialog; it is false unless the four-argument factory passed
     * true.
     */
    private boolean isEdit;

    /**
     * Reacts only to STATE_HIDDEN, which is reached when the user drags the sheet out of view: it
     * reports that state and then calls dismiss() to remove the fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_HIDDEN);
                dismiss();
            }
        }

        // Slide offsets are ignored; only the settled hidden state triggers any work.
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null if the fragment was built without a createInstance factory, and
        // this line then throws.
        bottomSheetStateListener = getArguments().getParcelable("bottomSheetListener");
        requesterId = getArguments().getString("requestorClassName");
        rowIndex = getArguments().getInt("rowIndex");
        isEdit = getArguments().getBoolean("isEdit");
        // Fires as soon as the fragment is created, before the sheet has been laid out or drawn.
        bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED);
    }


    /**
     * Fixes isEdit to false, so the plain bottom_sheet_media_asset layout is used.
     */
    public static MediaAssetBottomSheetDialogFragment createInstance(BottomSheetStateListener bottomSheetStateListener, String requesterId, int rowIndex) {
        MediaAssetBottomSheetDialogFragment bottomSheetDialogFragment = new MediaAssetBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestorClassName", requesterId);
        bundle.putInt("rowIndex", rowIndex);
        bundle.putBoolean("isEdit", false);
        bundle.putParcelable("bottomSheetListener", bottomSheetStateListener);
        bottomSheetDialogFragment.setArguments(bundle);
        return bottomSheetDialogFragment;
    }

    /**
     * The only factory that lets callers pick the edit layout, by passing isEdit true.
     */
    public static MediaAssetBottomSheetDialogFragment createInstance(BottomSheetStateListener bottomSheetStateListener, String requesterId, int rowIndex, boolean isEdit) {
        MediaAssetBottomSheetDialogFragment bottomSheetDialogFragment = new MediaAssetBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestorClassName", requesterId);
        bundle.putInt("rowIndex", rowIndex);
        bundle.putBoolean("isEdit", isEdit);
        bundle.putParcelable("bottomSheetListener", bottomSheetStateListener);
        bottomSheetDialogFragment.setArguments(bundle);
        return bottomSheetDialogFragment;
    }

    /**
     * Stores rowIndex -1 and no isEdit key; getBoolean then returns false, so events carry row -1
     * and the plain layout is used.
     */
    public static MediaAssetBottomSheetDialogFragment createInstance(BottomSheetStateListener bottomSheetStateListener, String requesterId) {
        MediaAssetBottomSheetDialogFragment bottomSheetDialogFragment = new MediaAssetBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestorClassName", requesterId);
        bundle.putInt("rowIndex", -1);
        bundle.putParcelable("bottomSheetListener", bottomSheetStateListener);
        bottomSheetDialogFragment.setArguments(bundle);
        return bottomSheetDialogFragment;
    }

    /**
     * A back press or a touch outside cancels the dialog without passing through the behavior
     * callback, so STATE_HIDDEN is reported here as well. Option clicks call dismiss(), which does
     * not reach onCancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Every option follows the same steps. A throttled UIUtils click listener builds a
     * MediaBottomSheetOptionSelectedEvent with its OPTION, requesterId and rowIndex, posts it on
     * the application bus and dismisses.
     */
    private void setupOnClickListeners(View contentView) {
        View view = contentView.findViewById(R.id.media_asset_bottom_sheet_share);
        UIUtils.setOnThrottleClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBottomSheetOptionSelectedEvent event = new MediaBottomSheetOptionSelectedEvent(MediaBottomSheetOptionSelectedEvent.OPTION.SHARE, requesterId, rowIndex);
                LeafApplication.getEventBus().post(event);
                dismiss();
            }
        });

        view = contentView.findViewById(R.id.media_asset_bottom_sheet_add_to_playlist);
        UIUtils.setOnThrottleClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBottomSheetOptionSelectedEvent event = new MediaBottomSheetOptionSelectedEvent(MediaBottomSheetOptionSelectedEvent.OPTION.ADD_TO_PLAYLIST, requesterId, rowIndex);
                LeafApplication.getEventBus().post(event);
                dismiss();
            }
        });

        view = contentView.findViewById(R.id.media_asset_bottom_sheet_delete);
        UIUtils.setOnThrottleClickListener(view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaBottomSheetOptionSelectedEvent event = new MediaBottomSheetOptionSelectedEvent(MediaBottomSheetOptionSelectedEvent.OPTION.DELETE, requesterId, rowIndex);
                LeafApplication.getEventBus().post(event);
                dismiss();
            }
        });
    }


    /**
     * Runs while the dialog fragment builds its dialog, after onCreate, so isEdit has already been
     * read from the arguments.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView;
        if (isEdit)
            contentView = View.inflate(getContext(), R.layout.bottom_sheet_media_asset_edit, null);
        else
            contentView = View.inflate(getContext(), R.layout.bottom_sheet_media_asset, null);

        setupOnClickListeners(contentView);
        // setContentView wraps contentView in the bottom sheet container, so its parent exists
        // only after this call.
        dialog.setContentView(contentView);

        // That parent is the sheet frame inside a CoordinatorLayout, which makes the cast hold,
        // and its LayoutParams carry the BottomSheetBehavior.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        //Set callback
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // With any other behavior, or none, the sheet gets no hidden-state handling.
        // setBottomSheetCallback replaces a callback rather than adding one.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetBehaviorCallback);
        }
    }
}

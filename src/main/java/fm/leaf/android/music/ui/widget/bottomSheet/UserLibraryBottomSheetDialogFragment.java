/*
 * Shows a modal bottom sheet for one user library row, with a share option plus delete and
 * unfollow options when the inflated layout has them. The single factory packs the listener,
 * requester id, row index and edit flag into the arguments, and onCreate unpacks them and reports
 * STATE_EXPANDED. setupDialog picks the edit or read-only layout from isEdit, wires the options
 * and hooks a callback that reports STATE_HIDDEN and dismisses when the sheet is swiped away.
 * Cancelling the dialog also reports STATE_HIDDEN, and each option posts an event on the
 * application bus, then dismisses.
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
import fm.leaf.android.music.model.event.BottomSheetEvents.UserLibraryBottomSheetOptionSelectedEvent;
import fm.leaf.android.music.util.UIUtils;

public class UserLibraryBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Row the chosen option applies to, passed through unchanged from the caller.
     */
    private int rowIndex;
    private String requesterId;
    /**
     * Read back in onCreate; notifying it throws if the arguments held no listener.
     */
    private BottomSheetStateListener bottomSheetStateListener;
    private boolean isEdit;

    /**
     * Only STATE_HIDDEN matters here: the listener hears it before dismiss() removes the fragment.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_HIDDEN);
                dismiss();
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built through createInstance; otherwise
        // getArguments() is null and this line throws.
        bottomSheetStateListener = getArguments().getParcelable("bottomSheetListener");
        requesterId = getArguments().getString("requestorClassName");
        rowIndex = getArguments().getInt("rowIndex");
        isEdit = getArguments().getBoolean("isEdit");
        bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Unlike the media sheet there is no default here: every caller states the row and whether it
     * wants the edit layout.
     */
    public static UserLibraryBottomSheetDialogFragment createInstance(BottomSheetStateListener bottomSheetStateListener, String requesterId, int rowIndex,boolean isEdit) {
        UserLibraryBottomSheetDialogFragment bottomSheetDialogFragment = new UserLibraryBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("requestorClassName", requesterId);
        bundle.putInt("rowIndex", rowIndex);
        bundle.putParcelable("bottomSheetListener", bottomSheetStateListener);
        bundle.putBoolean("isEdit", isEdit);
        bottomSheetDialogFragment.setArguments(bundle);
        return bottomSheetDialogFragment;
    }

    /**
     * Covers a back press and outside touches, which close the dialog without the behavior
     * callback. dismiss() after an option click does not come here, so no STATE_HIDDEN is reported
     * in that case.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Each wired option uses a throttled UIUtils listener to build a
     * UserLibraryBottomSheetOptionSelectedEvent with its OPTION, requesterId and rowIndex, post it
     * and dismiss.
     */
    private void setupOnClickListeners(View contentView) {
        View shareOptionView = contentView.findViewById(R.id.user_library_bottom_sheet_share);
        UIUtils.setOnThrottleClickListener(shareOptionView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserLibraryBottomSheetOptionSelectedEvent event = new UserLibraryBottomSheetOptionSelectedEvent(UserLibraryBottomSheetOptionSelectedEvent.OPTION.SHARE, requesterId, rowIndex);
                LeafApplication.getEventBus().post(event);
                dismiss();
            }
        });

        View deleteOptionView = contentView.findViewById(R.id.user_library_bottom_sheet_delete);
        // Delete and unfollow are wired only if the inflated layout contains them; share is looked
        // up without such a check.
        if (deleteOptionView != null) {
            UIUtils.setOnThrottleClickListener(deleteOptionView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserLibraryBottomSheetOptionSelectedEvent event = new UserLibraryBottomSheetOptionSelectedEvent(UserLibraryBottomSheetOptionSelectedEvent.OPTION.DELETE, requesterId, rowIndex);
                    LeafApplication.getEventBus().post(event);
                    dismiss();
                }
            });
        }

        View unFollowOptionView = contentView.findViewById(R.id.user_library_bottom_sheet_unfollow);
        if (unFollowOptionView != null) {
            UIUtils.setOnThrottleClickListener(unFollowOptionView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserLibraryBottomSheetOptionSelectedEvent event = new UserLibraryBottomSheetOptionSelectedEvent(UserLibraryBottomSheetOptionSelectedEvent.OPTION.UNFOLLOW, requesterId, rowIndex);
                    LeafApplication.getEventBus().post(event);
                    dismiss();
                }
            });

        }
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView;
        // isEdit was set by onCreate, which runs before the dialog is built.
        if (isEdit)
            contentView = View.inflate(getContext(), R.layout.bottom_sheet_user_library_row_edit, null);
        else
            contentView = View.inflate(getContext(), R.layout.bottom_sheet_user_library_row_read_only, null);

        setupOnClickListeners(contentView);
        // This must come before the parent lookup below, because contentView sits inside the sheet
        // container only after setContentView.
        dialog.setContentView(contentView);

        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        //Set callback
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // The callback is attached only when the container's behavior is a BottomSheetBehavior,
        // and it replaces any callback set before.
        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetBehaviorCallback);
        }

    }
}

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
import android.widget.RadioButton;

import fm.leaf.android.music.LeafApplication;
import fm.leaf.android.music.R;
import fm.leaf.android.music.model.event.PlayerEvents;
import fm.leaf.android.music.util.SharedPreferencesManager;
import fm.leaf.android.music.util.UIUtils;

/**
 * Video quality sheet: low, HD or auto, with the stored choice checked. Build it only through
 * createInstance, because onCreate reads the arguments Bundle with no null check.
 */
public class QualityBottomSheetDialogFragment extends BottomSheetDialogFragment {

    private BottomSheetStateListener bottomSheetStateListener;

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
        bottomSheetStateListener = getArguments().getParcelable("bottomSheetListener");
        bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * The requester id is not stored: a quality choice is the player's, whoever opened the sheet,
     * and is handled by the PlayerQualityOptionSelectedEvent subscriber.
     */
    public static QualityBottomSheetDialogFragment createInstance(BottomSheetStateListener bottomSheetStateListener, String requesterId) {
        QualityBottomSheetDialogFragment bottomSheetDialogFragment = new QualityBottomSheetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("bottomSheetListener", bottomSheetStateListener);
        bottomSheetDialogFragment.setArguments(bundle);
        return bottomSheetDialogFragment;
    }

    /**
     * Back press or a touch outside the sheet ends up here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_HIDDEN);
    }

    /**
     * Stored qualities are "small", "large" and "default"; anything else leaves all unchecked.
     */
    private void checkChosenQuality(View contentView) {
        String chosenQuality = SharedPreferencesManager.readChosenVideoQuality(getContext());
        int checkedId = 0;
        if (chosenQuality.equalsIgnoreCase("small")) {
            checkedId = R.id.quality_low_radio_button;
        } else if (chosenQuality.equalsIgnoreCase("large")) {
            checkedId = R.id.quality_hd_radio_button;
        } else if (chosenQuality.equalsIgnoreCase("default")) {
            checkedId = R.id.quality_auto_radio_button;
        }
        if (checkedId != 0) {
            ((RadioButton) contentView.findViewById(checkedId)).setChecked(true);
        }
    }

    private void setupOnClickListeners(View contentView) {
        View.OnClickListener onQualityClicked = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view id is the option; the subscriber maps it to a quality.
                LeafApplication.getEventBus().post(new PlayerEvents.PlayerQualityOptionSelectedEvent(v.getId()));
                // dismiss() skips onCancel, so the listener is told here that the sheet closes.
                bottomSheetStateListener.onBottomSheetStateChanged(BottomSheetBehavior.STATE_HIDDEN);
                dismiss();
            }
        };
        UIUtils.setOnThrottleClickListener(contentView, R.id.quality_low_radio_button, onQualityClicked);
        UIUtils.setOnThrottleClickListener(contentView, R.id.quality_hd_radio_button, onQualityClicked);
        UIUtils.setOnThrottleClickListener(contentView, R.id.quality_auto_radio_button, onQualityClicked);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.bottom_sheet_quality, null);

        checkChosenQuality(contentView);
        setupOnClickListeners(contentView);
        dialog.setContentView(contentView);

        // The parent exists only after setContentView.
        CoordinatorLayout.LayoutParams layoutParams =
                (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();

        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof BottomSheetBehavior) {
            ((BottomSheetBehavior) behavior).setBottomSheetCallback(bottomSheetBehaviorCallback);
        }
    }
}

/*
 * Keeps track of whether a bottom sheet dialog is open, hiding the minimized player while a sheet
 * is expanded and showing it again when the sheet closes. Each open method creates a dialog
 * fragment, passes this delegate as its state listener along with the source class name and any
 * row index, and shows it with the source's fragment manager. State changes come back through
 * onBottomSheetStateChanged: expanded opens, hidden closes, and onOptionSelected also closes.
 * BaseActivity reads isBottomSheetOpen when deciding whether to unhide the player on start.
 */
package fm.leaf.android.music.app;

import android.os.Parcel;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;

import fm.leaf.android.music.player.MediaPlayersContext;
import fm.leaf.android.music.ui.widget.bottomSheet.BottomSheetStateListener;
import fm.leaf.android.music.ui.widget.bottomSheet.MediaAssetBottomSheetDialogFragment;
import fm.leaf.android.music.ui.widget.bottomSheet.QualityBottomSheetDialogFragment;
import fm.leaf.android.music.ui.widget.bottomSheet.UserLibraryBottomSheetDialogFragment;

/**
 * The parcel methods write no fields, so none of this delegate's state goes into a parcel.
 */
public class BottomSheetDelegate implements BottomSheetStateListener {

    private MediaPlayersContext mediaPlayersContext;

    /**
     * Set by onBottomSheetOpen and cleared by the first onBottomSheetClosed after it.
     */
    private boolean isBottomSheetOpen;

    /**
     * Remembers that this delegate did the hiding, so closing never unhides a player that was
     * hidden for another reason.
     */
    private boolean isPlayerHiddenBySheet;


    public BottomSheetDelegate(BaseActivity containerActivity) {

        // Takes the activity's player context once; the activity must already have run onCreate.
        mediaPlayersContext = containerActivity.getMediaPlayersContext();
    }

    public void openMediaAssetBottomSheet(LeafBaseFragment sourceFragment, int rowIndex) {

        MediaAssetBottomSheetDialogFragment mediaAssetBottomSheetDialogFragment =
                MediaAssetBottomSheetDialogFragment.createInstance(this, sourceFragment.getClass().getName(), rowIndex);

        mediaAssetBottomSheetDialogFragment
                .show(sourceFragment.getFragmentManager(), sourceFragment.getTag());
    }


    public void openMediaAssetBottomSheet(BaseActivity sourceActivity, int rowIndex) {

        MediaAssetBottomSheetDialogFragment mediaAssetBottomSheetDialogFragment =
                MediaAssetBottomSheetDialogFragment.createInstance(this, sourceActivity.getClass().getName(), rowIndex);

        mediaAssetBottomSheetDialogFragment
                .show(sourceActivity.getSupportFragmentManager(), sourceActivity.getClass().getName());
    }

    public void openMediaAssetBottomSheet(BaseActivity sourceActivity) {

        MediaAssetBottomSheetDialogFragment mediaAssetBottomSheetDialogFragment =
                MediaAssetBottomSheetDialogFragment.createInstance(this, sourceActivity.getClass().getName());


        mediaAssetBottomSheetDialogFragment
                .show(sourceActivity.getSupportFragmentManager(), sourceActivity.getClass().getName());
    }

    public void openPlaylistEditBottomSheet(LeafBaseFragment sourceFragment, int rowIndex, boolean isEdit) {

        // Same sheet as the row form, with isEdit forwarded to the dialog.
        MediaAssetBottomSheetDialogFragment mediaAssetBottomSheetDialogFragment =
                MediaAssetBottomSheetDialogFragment.createInstance(this, sourceFragment.getClass().getName(), rowIndex, isEdit);

        mediaAssetBottomSheetDialogFragment.show(sourceFragment.getFragmentManager(), sourceFragment.getTag());
    }


    public void openUserLibraryRowBottomSheet(LeafBaseFragment sourceFragment, int rowIndex, boolean isPlaylist) {

        UserLibraryBottomSheetDialogFragment userLibraryBottomSheetDialogFragment =
                UserLibraryBottomSheetDialogFragment.createInstance(this, sourceFragment.getClass().getName(), rowIndex, isPlaylist);

        userLibraryBottomSheetDialogFragment.show(sourceFragment.getFragmentManager(), sourceFragment.getTag());
    }

    public void openUserLibraryRowBottomSheet(LeafBaseFragment sourceFragment, int rowIndex) {

        // Shortcut for the form above with isPlaylist false.
        UserLibraryBottomSheetDialogFragment userLibraryBottomSheetDialogFragment =
                UserLibraryBottomSheetDialogFragment.createInstance(this, sourceFragment.getClass().getName(), rowIndex, false);

        userLibraryBottomSheetDialogFragment.show(sourceFragment.getFragmentManager(), sourceFragment.getTag());
    }

    public void openQualityBottomSheet(LeafBaseFragment sourceFragment) {

        QualityBottomSheetDialogFragment qualityBottomSheetDialogFragment =
                QualityBottomSheetDialogFragment.createInstance(this, sourceFragment.getClass().getName());

        qualityBottomSheetDialogFragment.show(sourceFragment.getFragmentManager(), sourceFragment.getTag());
    }

    private void onBottomSheetOpen() {

        isBottomSheetOpen = true;

        // Hides the player only when it is visible and minimized; a player in normal mode is left
        // shown.
        if (mediaPlayersContext.isYoutubePlayerVisible()
                && mediaPlayersContext.isYoutubePlayerInMinimizedMode()) {

            mediaPlayersContext.hideYTPlayer();
            isPlayerHiddenBySheet = true;
        }
    }

    private void onBottomSheetClosed() {

        // Repeated close signals are ignored until the next open.
        if (isBottomSheetOpen) {

            isBottomSheetOpen = false;

            // Unhides only if this delegate hid the player and it is still hidden and minimized;
            // the flag is reset either way.
            if (isPlayerHiddenBySheet && mediaPlayersContext.isYoutubePlayerHidden()
                    && mediaPlayersContext.isYoutubePlayerInMinimizedMode()) {

                mediaPlayersContext.unHideYTPlayer();
            }
            isPlayerHiddenBySheet = false;
        }
    }
    /**
     * Choosing an option counts as closing the sheet, even before a hidden state arrives.
     */
    public void onOptionSelected() {
        onBottomSheetClosed();
    }

    public boolean isBottomSheetOpen() {
        return isBottomSheetOpen;
    }

    @Override
    public void onBottomSheetStateChanged(@NonNull @BottomSheetBehavior.State int newState) {

        // Only hidden and expanded matter; other states leave the flags unchanged.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {

            onBottomSheetClosed();

        } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {

            onBottomSheetOpen();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/*
 * Parcelable callback, passed in fragment arguments, that bottom sheets notify with state changes.
 */
package fm.leaf.android.music.ui.widget.bottomSheet;

import android.os.Parcelable;
import android.support.annotation.NonNull;

public interface BottomSheetStateListener extends Parcelable {
    void onBottomSheetStateChanged(@NonNull int state);
}

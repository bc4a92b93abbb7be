/*
 * Event holders for bottom-sheet option picks. One carries only the clicked View. The other two
 * share a base that records a requesterId and add the chosen OPTION plus a rowIndex: the media
 * variant offers SHARE, ADD_TO_PLAYLIST and DELETE, the user-library variant SHARE, UNFOLLOW and
 * DELETE, each with one boolean query per option.
 */
package fm.leaf.android.music.model.event;

import android.view.View;

public class BottomSheetEvents {

    public static class BottomSheetOptionSelectedEvent {

        public View viewClicked;

        public BottomSheetOptionSelectedEvent(View view) {
            this.viewClicked = view;
        }
    }

    public static class BaseBottomSheetOptionSelectedEvent {
        /**
         * Stored exactly as passed, with no check; null is accepted.
         */
        public String requesterId;

        public BaseBottomSheetOptionSelectedEvent(String requesterId) {
            this.requesterId = requesterId;
        }
    }

    public static class MediaBottomSheetOptionSelectedEvent extends BaseBottomSheetOptionSelectedEvent {

        public enum OPTION {
            SHARE,
            ADD_TO_PLAYLIST,
            DELETE
        }

        public OPTION optionSelected;
        /**
         * Row position stored as given, with no range check against any list.
         */
        public int rowIndex;

        public MediaBottomSheetOptionSelectedEvent(OPTION option, String requesterId, int rowIndex) {
            super(requesterId);
            this.optionSelected = option;
            this.rowIndex = rowIndex;
        }

        /**
         * If optionSelected is null, every is-query on this event returns false.
         */
        public boolean isShare(){
            return optionSelected == OPTION.SHARE;
        }

        public boolean isAddToPlaylist(){
            return optionSelected == OPTION.ADD_TO_PLAYLIST;
        }

        public boolean isDelete(){
            return optionSelected == OPTION.DELETE;
        }
    }

    public static class UserLibraryBottomSheetOptionSelectedEvent extends BaseBottomSheetOptionSelectedEvent {

        /**
         * A separate enum from the media OPTION even though SHARE and DELETE share names, so
         * values of the two types never compare equal.
         */
        public enum OPTION {
            SHARE,
            UNFOLLOW,
            DELETE
        }

        public OPTION optionSelected;
        public int rowIndex;

        public UserLibraryBottomSheetOptionSelectedEvent(OPTION option, String requesterId, int rowIndex) {
            super(requesterId);
            this.optionSelected = option;
            this.rowIndex = rowIndex;
        }

        public boolean isShare(){
            return optionSelected == OPTION.SHARE;
        }

        public boolean isUnFollow(){
            return optionSelected == OPTION.UNFOLLOW;
        }

        public boolean isDelete(){
            return optionSelected == OPTION.DELETE;
        }
    }
}

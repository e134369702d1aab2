/*
 * Enumerates the DVR error cases for recording edits, bookings, fast cleanup and settings. Each
 * constant also carries a mutable box name that defaults to empty. Enum constants are single
 * shared instances, so a name set on one constant is seen by every holder of that constant.
 */
package app.dvr.delete2;

import app.kotlin.internal.Intrinsics;

public enum DvrErrorType {

    GENERAL_TECHNICAL_ERROR,
    EDIT_ACTION_SINGLE_BOX_LUKE_WARM,
    BOOK_ACTION_SINGLE_BOX_LUKE_WARM_TRY_LATER,
    BOOK_ACTION_SINGLE_BOX_LUKE_WARM_NO_TRY_LATER,
    EDIT_ACTION_MULTI_ALL_BOXES_LUKE_WARM,
    EDIT_ACTION_SOME_OF_MULTI_BOXES_OFFLINE,
    EDIT_ACTION_SINGLE_BOX_OFFLINE,
    EDIT_ACTION_ALL_BOXES_OFFLINE,
    EDIT_ACTION_SINGLE_NOT_POSSIBLE_DURING_PLAYING,
    EDIT_ACTION_SERIES_NOT_POSSIBLE_DURING_PLAYING,
    FAST_CLEANUP_BOX_IS_OFFLINE,
    FAST_CLEANUP_NOTHING_TO_DELETE,
    FAST_CLEANUP_DELETE_IN_PROGRESS,
    FAST_CLEANUP_NOT_IMPLEMENTED,
    SAVING_SETTINGS_ERROR,
    GENERAL_SETTINGS_ERROR;

    /**
     * Shared by all users of this constant, not per error occurrence.
     */
    private String boxName = "";

    public final String getBoxName() {
        return boxName;
    }

    public final void setBoxName(String boxName) {
        // Null is rejected here, so the name is never null.
        Intrinsics.checkNotNullParameter(boxName, "boxName");
        this.boxName = boxName;
    }
}

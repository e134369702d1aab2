/*
 * Reports a tile's edit mode and receives its remove, select and unselect callbacks.
 */
package com.ralrevex.orionandroid.ui.landing;

public interface IEditMode {
    @EditModeType
    int getEditModeType();

    void onItemRemoved();

    void onItemSelected();

    void onItemUnselected();
}

package com.ralrevex.orionandroid.ui.myvideos;

import android.view.View;

import com.ralrevex.horizon.ui.recycler.abstraction.IEditMode;

/**
 * The action panel of GroupedRecordingsFragment drives its list's edit mode: the panel's mode
 * switch turns the list's selection on or off (leaving it clears the selection), delete removes
 * the selected recordings and select all selects every one. Which panel calls these is a guess:
 * the recordings panels' listener (app.callefen) is taken.
 */
final class ActionPanelListener implements app.callefen.ActionPanelListener {

    private final IEditMode editMode;

    ActionPanelListener(GroupedRecordingsFragment fragment, IEditMode editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onSelectionChanged(boolean isEditMode) {
        editMode.setEditModeEnabled(isEditMode);
        if (!isEditMode) {
            editMode.unSelectAll();
        }
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public void onDeleteClicked(View view) {
        editMode.deleteSelected();
    }

    @Override
    public void onSelectAllClicked() {
        editMode.selectAll();
    }
}

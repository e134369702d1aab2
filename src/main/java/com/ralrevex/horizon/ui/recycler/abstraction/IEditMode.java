package com.ralrevex.horizon.ui.recycler.abstraction;

/**
 * A list that can switch into edit mode, where its items can be selected.
 */
public interface IEditMode {
    boolean isEditModeEnabled();

    void setEditModeEnabled(boolean enabled);
}

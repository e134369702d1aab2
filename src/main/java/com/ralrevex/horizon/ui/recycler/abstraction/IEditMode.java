package com.ralrevex.horizon.ui.recycler.abstraction;

import com.ralrevex.orionandroid.extensions.common.IFunction;

import java.util.Collection;
import java.util.List;

/**
 * A list of items that can switch into edit mode, where its items are selected and the selected
 * ones deleted (the grouped recordings lists).
 */
public interface IEditMode {
    boolean isEditModeEnabled();

    void setEditModeEnabled(boolean enabled);

    void selectAll();

    void unSelectAll();

    void deleteSelected();

    /**
     * The callback hears the number of selected items whenever it changes.
     */
    void setOnSelectedCountChangeListener(IFunction<Integer, Boolean> callback);

    Collection<?> getSelectedItems();

    void setSeasonsPosterUrl(List<String> seasonsPosterUrls);
}

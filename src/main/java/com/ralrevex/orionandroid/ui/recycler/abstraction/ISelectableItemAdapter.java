package com.ralrevex.orionandroid.ui.recycler.abstraction;

import java.util.List;
import java.util.Set;

/**
 * A list adapter whose items can be selected one by one or all at once; only the selectable
 * items take part in a selection.
 */
public interface ISelectableItemAdapter<T> {

    void updateAssets(List<T> items);

    List<T> getAssets();

    void select(int position);

    void unSelect(int position);

    void selectAll();

    void unSelectAll();

    void resetSelection();

    Set<T> getSelectedItems();

    Set<T> getSelectableItems();

    boolean isAllItemsSelected();

    boolean isSelected(T item);
}

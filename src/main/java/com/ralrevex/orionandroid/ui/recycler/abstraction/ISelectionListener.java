package com.ralrevex.orionandroid.ui.recycler.abstraction;

import java.util.Set;

/**
 * Told by a selectable adapter whenever its selection changes, with what is selected now and
 * what could be selected.
 */
public interface ISelectionListener<T> {

    void onSelectionChanged(Set<T> selectedItems, Set<T> selectableItems);
}

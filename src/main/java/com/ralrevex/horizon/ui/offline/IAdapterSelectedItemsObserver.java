package com.ralrevex.horizon.ui.offline;

/**
 * Told the number of selected assets each time the selection changes.
 */
public interface IAdapterSelectedItemsObserver {
    void onItemSelectedCountChanged(Integer count);
}

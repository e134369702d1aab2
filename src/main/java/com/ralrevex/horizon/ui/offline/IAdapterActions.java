package com.ralrevex.horizon.ui.offline;

import java.util.Set;

/**
 * What the screen asks of an asset list that has a default mode and a selection mode.
 */
public interface IAdapterActions {
    void setItemsSelectedCountObserver(IAdapterSelectedItemsObserver observer);

    void onSwitchMode();

    void selectAll();

    void unSelectAll();

    Set<?> getSelectedItemsIds();

    Integer getSelectedItemsCount();
}

package com.ralrevex.orionandroid.ui.settings.tvsetting;

/**
 * A channel list that rows can be dragged in: told of each move and of the end of a drag
 * (through SimpleItemTouchHelperCallback).
 */
public interface ItemTouchHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onSelectedChanged();
}

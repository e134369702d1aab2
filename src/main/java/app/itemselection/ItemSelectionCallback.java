package app.itemselection;

import android.view.View;

/**
 * Told when a tile of a selectable list is clicked: the clicked view, its adapter position and
 * the item bound to it.
 */
public interface ItemSelectionCallback<T> {
    void onItemClick(View view, int position, T item);
}

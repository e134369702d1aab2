/*
 * Wraps one landscape tile for the selection framework. Selecting or resetting it finds the tile's
 * current position in the fragment's adapter list and selects or deselects that position. Its mode
 * follows the panel's edit mode.
 */
package app.myvideos;

import app.selection.SelectionItem;
import app.selection.SelectionMode;
import app.tile.Tile;

public class ItemSelectable implements SelectionItem {

    public final SelectionListFragment.ItemSelectableFactory owner;

    public final Tile.LandscapeTile item;

    public ItemSelectable(SelectionListFragment.ItemSelectableFactory owner, Tile.LandscapeTile item) {
        this.owner = owner;
        this.item = item;
    }

    /**
     * indexOf returns -1 when the tile is not in the adapter's item list.
     */
    @Override
    public void onSelected() {
        ((AssetAdapter) owner.fragment.adapter).selectItem(((AssetAdapter) owner.fragment.adapter).items.indexOf(item));
    }

    @Override
    public void onReset() {
        ((AssetAdapter) owner.fragment.adapter).deselectItem(((AssetAdapter) owner.fragment.adapter).items.indexOf(item));
    }

    @Override
    public SelectionMode getMode() {
        return owner.fragment.panel.isEditMode() ? SelectionMode.SELECTABLE : SelectionMode.DEFAULT;
    }
}

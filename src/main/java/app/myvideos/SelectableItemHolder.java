/*
 * Selection handle for one continue-watching item. Selecting or resetting looks the item up in the
 * adapter's current list and selects or deselects that position. Its mode follows the panel's edit
 * state.
 */
package app.myvideos;

import app.selection.SelectionItem;
import app.selection.SelectionMode;
import continuewatching2.ContinueWatchingItem;

public class SelectableItemHolder implements SelectionItem {
    public final MyVideosFragment owner;
    public final ContinueWatchingItem item;

    public SelectableItemHolder(MyVideosFragment owner, ContinueWatchingItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onSelected() {
        ((ItemAdapter) this.owner.adapter).selectItem(((ItemAdapter) this.owner.adapter).items.indexOf(this.item));
    }

    @Override
    public void onReset() {
        ((ItemAdapter) this.owner.adapter).deselectItem(((ItemAdapter) this.owner.adapter).items.indexOf(this.item));
    }

    @Override
    public SelectionMode getMode() {
        // Items are selectable only while the panel is in edit mode.
        return this.owner.panel.isEditMode() ? SelectionMode.SELECTABLE : SelectionMode.DEFAULT;
    }
}

package app.savedcontent;

import app.recording.grouped.SelectionAdapter;
import app.selection.SelectionItem;
import app.selection.SelectionMode;
import watchlist.WatchListItem;

/**
 * Selects and deselects the tile of a watch list item in the adapter; the tile is selectable
 * while the editable panel is in edit mode.
 */
public class EditSelectionListener implements SelectionItem {
    public final SavedContentFragment.ItemFactory outer;
    public final WatchListItem item;

    public EditSelectionListener(SavedContentFragment.ItemFactory outer, WatchListItem item) {
        super();
        this.outer = outer;
        this.item = item;
    }

    @Override
    public void onSelected() {
        SelectionAdapter selectionAdapter = outer.host.adapter;
        selectionAdapter.selectItem(selectionAdapter.items.indexOf(item));
    }

    @Override
    public void onReset() {
        SelectionAdapter selectionAdapter = outer.host.adapter;
        selectionAdapter.deselectItem(selectionAdapter.items.indexOf(item));
    }

    @Override
    public SelectionMode getMode() {
        return outer.host.editablePanel.isEditMode() ? SelectionMode.SELECTABLE : SelectionMode.DEFAULT;
    }
}

/*
 * Click handler that confirms deletion in a SelectionListFragment. It shows the content view, asks
 * the view model to delete the selected tiles, empties the adapter's selection set, tells the
 * adapter the selection changed and leaves edit mode.
 */
package app.myvideos;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.tile.Tile;

import java.util.Set;

public final class ClearSelectionClickListener implements View.OnClickListener {
    public final SelectionListFragment owner;

    @Override
    public final void onClick(View view) {
        SelectionListFragment fragment = this.owner;
        int flags = SelectionListFragment.NO_FLAGS;
        Callback.onClick_ENTER(view);
        try {
            fragment.showContentView();
            Set<Tile.LandscapeTile> selected = ((AssetAdapter) fragment.adapter).selectedItems;
            // The set is handed over before it is cleared on the next line; clearing first would
            // give deleteItems an empty set.
            fragment.viewModel.deleteItems(selected);
            selected.clear();
            ((AssetAdapter) fragment.adapter).notifySelectionChanged();
            fragment.panel.exitEditMode();
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public ClearSelectionClickListener(SelectionListFragment fragment) {
        this.owner = fragment;
    }
}

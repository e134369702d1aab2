/*
 * Click handler for the cancel button of a SelectionListFragment's edit mode: it reports a
 * "Cancel" action in "edit mode" to the fragment's view model once for each tile in the adapter's
 * selected set.
 */
package app.myvideos;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.tile.Tile;

import java.util.Set;

public final class CancelEditClickListener implements View.OnClickListener {
    public final SelectionListFragment owner;

    @Override
    public final void onClick(View v) {
        SelectionListFragment fragment = this.owner;
        int flags = SelectionListFragment.NO_FLAGS;
        // The catch path also calls onClick_EXIT before rethrowing, so each enter call is paired
        // with one exit call even when tracking throws.
        Callback.onClick_ENTER(v);
        try {
            Set<Tile.LandscapeTile> selected = ((AssetAdapter) fragment.adapter).selectedItems;
            // A null selection set means nothing is tracked.
            if (selected != null) {
                for (Tile.LandscapeTile tile : selected) {
                    fragment.viewModel.trackAction(tile, "edit mode", "Cancel");
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }

    public CancelEditClickListener(SelectionListFragment fragment) {
        this.owner = fragment;
    }
}

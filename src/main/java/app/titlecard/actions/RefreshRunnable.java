/*
 * Swaps a saved line's items for a new list and animates the change by dispatching a computed diff
 * to the line's recycler adapter.
 */
package app.titlecard.actions;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

public class RefreshRunnable implements Runnable {

    public final List items;
    public final SavedLineAdapter presenter;

    public RefreshRunnable(SavedLineAdapter presenter, List items) {
        this.presenter = presenter;
        this.items = items;
    }

    @Override
    public void run() {
        SavedItemsDiffCallback diffCallback = new SavedItemsDiffCallback(presenter.items, items);
        // The diff must be computed before the list is cleared, since the callback is given the
        // live list; moves are detected too.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);

        // Clearing and refilling keeps the same list instance the adapter already holds rather
        // than replacing the reference.
        presenter.items.clear();
        presenter.items.addAll(items);

        diffResult.dispatchUpdatesTo(presenter.getRecyclerAdapter());
    }
}

/*
 * Observer that stores each emitted String as the grid fragment's searchQuery and refreshes the
 * grid so the new query is applied.
 */
package app.guide.update;

import app.viewmodel.Observer2;

public final class TitleConsumer implements Observer2 {
    public final EpgGridFragment owner;

    @Override
    public final void onChanged(Object o) {
        EpgGridFragment fragment = this.owner;
        fragment.searchQuery = (String) o;
        fragment.refreshGrid();
    }

    public TitleConsumer(EpgGridFragment gridFragment) {
        owner = gridFragment;
    }
}

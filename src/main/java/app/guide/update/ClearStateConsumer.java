/*
 * Observer that resets the grid whenever it fires: it drops pending listing loads and cached
 * channel values and listings, then refreshes, redraws and scrolls the grid back to the top.
 */
package app.guide.update;

import app.viewmodel.Observer2;

public final class ClearStateConsumer implements Observer2 {
    public final EpgGridFragment controller;

    @Override
    public final void onChanged(Object o) {
        EpgGridFragment fragment = this.controller;
        boolean isLoading = ((Boolean) o).booleanValue();
        // Clearing happens first so that refreshGrid and the redraw see no cached data.
        fragment.clearPendingListings();
        fragment.channelValues.clear();
        fragment.channelEvents.clear();
        fragment.refreshGrid();
        fragment.epgGrid.requestRedraw(true);
        fragment.epgGrid.scrollOffsetY = 0.0F;
    }

    public ClearStateConsumer(EpgGridFragment epgGridFragment) {
        controller = epgGridFragment;
    }
}

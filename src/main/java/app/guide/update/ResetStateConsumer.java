/*
 * Observer that runs the same reset as ClearStateConsumer: on each emitted Boolean it drops
 * pending loads and cached channel data, refreshes and redraws the grid, and scrolls it to the
 * top.
 */
package app.guide.update;

import app.viewmodel.Observer2;

public final class ResetStateConsumer implements Observer2 {
    public final EpgGridFragment controller;

    @Override
    public final void onChanged(Object o) {
        EpgGridFragment fragment = this.controller;
        boolean reset = ((Boolean) o).booleanValue();
        fragment.clearPendingListings();
        fragment.channelValues.clear();
        fragment.channelEvents.clear();
        fragment.refreshGrid();
        fragment.epgGrid.requestRedraw(true);
        fragment.epgGrid.scrollOffsetY = 0.0F;
    }

    public ResetStateConsumer(EpgGridFragment fragment) {
        controller = fragment;
    }
}

package app.guide.update;

import app.theme2.CursorUtils;
import app.viewmodel.Observer2;

public final class ResetStateConsumer implements Observer2 {
    public final EpgGridFragment controller;

    @Override
    public final void onChanged(Object o) {
        EpgGridFragment fragment = this.controller;
        boolean reset = ((Boolean) o).booleanValue();
        // Any value, true or false, drops pending loads and both caches, then redraws from scroll
        // offset zero; null throws first.
        fragment.clearPendingListings();
        fragment.channelValues.clear();
        fragment.channelEvents.clear();
        CursorUtils.refreshGrid(fragment);
        fragment.epgGrid.setRefreshing(true);
        // A null value throws on unboxing before anything is cleared; otherwise pending loads and
        // both caches are emptied and scrolling restarts at zero.
        fragment.epgGrid.scrollOffset = 0.0F;
    }

    public ResetStateConsumer(EpgGridFragment fragment) {
        controller = fragment;
    }
}

package app.guide.update;

import app.theme2.CursorUtils;
import app.viewmodel.Observer2;

public final class ClearStateConsumer implements Observer2 {
    public final EpgGridFragment controller;

    @Override
    public final void onChanged(Object o) {
        EpgGridFragment fragment = this.controller;
        boolean isLoading = ((Boolean) o).booleanValue();
        fragment.clearPendingListings();
        fragment.channelValues.clear();
        fragment.channelEvents.clear();
        CursorUtils.refreshGrid(fragment);
        fragment.epgGrid.setRefreshing(true);
        fragment.epgGrid.scrollOffset = 0.0F;
    }

    public ClearStateConsumer(EpgGridFragment epgGridFragment) {
        controller = epgGridFragment;
    }
}

/*
 * Observer that saves each emitted string as the EpgFragment's searchQuery before re-filtering,
 * then passes the result to onChannelsLoaded.
 */
package epg;

import app.viewmodel.Observer2;

public final class TitleUpdateConsumer implements Observer2 {
    public final EpgFragment target;

    public TitleUpdateConsumer(EpgFragment epgFragment) {
        this.target = epgFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EpgFragment epgFragment = this.target;
        epgFragment.searchQuery = (String) obj;
        epgFragment.onChannelsLoaded(epgFragment.getFilteredChannels());
    }
}

/*
 * Observer that stores each emitted string as the fragment's searchQuery, then re-filters the
 * channels and hands them to onChannelsLoaded.
 */
package epg;

import app.viewmodel.Observer2;

public final class SearchQueryConsumer implements Observer2 {
    public final EpgRecyclerFragment fragment;

    public SearchQueryConsumer(EpgRecyclerFragment epgRecyclerFragment) {
        this.fragment = epgRecyclerFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EpgRecyclerFragment epgRecyclerFragment = this.fragment;
        // Set before getFilteredChannels, so any use of searchQuery there sees the new text.
        epgRecyclerFragment.searchQuery = (String) obj;
        epgRecyclerFragment.onChannelsLoaded(epgRecyclerFragment.getFilteredChannels());
    }
}

/*
 * Observer that stores the new filter text on the view model and then reloads.
 * createListingsRequest then uses a channel search for non-empty text and the full stream for
 * empty text.
 */
package app.watchtv2;

import androidx.lifecycle.Observer;

public final class FilterTextConsumer implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        String str = (String) obj;
        WatchTvViewModel watchTvViewModel = watchTvFragment.viewModel;
        watchTvViewModel.filterText = str;
        watchTvViewModel.reloadListings();
    }

    public FilterTextConsumer(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}

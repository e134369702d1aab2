/*
 * Observer that applies a new sort order. It writes the order to SharedHolder's sortOrder and to
 * the view model's orderType, then reloads so the next request carries it. Setting "Most watched"
 * also changes how listingsCallback routes a SortingException.
 */
package app.watchtv2;

import app.shared.SharedHolder;
import androidx.lifecycle.Observer;

public final class OrderTypeListener implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        String str = (String) obj;
        WatchTvViewModel watchTvViewModel = watchTvFragment.viewModel;
        SharedHolder.sharedInstance.sortOrder = str;
        watchTvViewModel.orderType = str;
        watchTvViewModel.reloadListings();
    }

    public OrderTypeListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}

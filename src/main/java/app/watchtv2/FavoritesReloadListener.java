/*
 * Observer that ignores the Boolean it receives and calls reloadListings on the view model. That
 * call detaches the callback from the previous request and starts a new one.
 */
package app.watchtv2;

import androidx.lifecycle.Observer;

public final class FavoritesReloadListener implements Observer {

    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        Boolean bool = (Boolean) obj;
        watchTvFragment.viewModel.reloadListings();
    }

    public FavoritesReloadListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}

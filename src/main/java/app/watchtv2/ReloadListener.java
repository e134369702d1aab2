/*
 * Observer that ignores its Boolean value and reloads the view model's listings on every emission,
 * false included.
 */
package app.watchtv2;

import androidx.lifecycle.Observer;

public final class ReloadListener implements Observer {
    public final WatchTvFragment2 owner;

    @Override
    public final void onChanged(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        Boolean bool = (Boolean) obj;
        watchTvFragment.viewModel.reloadListings();
    }

    public ReloadListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}

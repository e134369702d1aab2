package app.watchtv2;

/**
 * Reloads the listings on every emission. The Boolean value itself is ignored.
 */
public final class ReloadListener implements n2.u_2 {
    public final WatchTvFragment2 owner;

    @Override
    public final void q2(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        Boolean bool = (Boolean) obj;
        watchTvFragment.viewModel.reloadListings();
    }

    public ReloadListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}

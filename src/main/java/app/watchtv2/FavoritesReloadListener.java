package app.watchtv2;

public final class FavoritesReloadListener implements n2.u_2 {

    public final WatchTvFragment2 owner;

    @Override
    public final void q2(Object obj) {
        WatchTvFragment2 watchTvFragment = owner;
        Boolean bool = (Boolean) obj;
        watchTvFragment.viewModel.reloadListings();
    }

    public FavoritesReloadListener(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}

package app.watchtv2;

/**
 * Stores the new filter text and reloads. Empty text switches the request from a channel search to
 * the full stream.
 */
public final class FilterTextConsumer implements n2.u_2 {
    public final WatchTvFragment2 owner;

    @Override
    public final void q2(Object obj) {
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

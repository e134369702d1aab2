/*
 * Observer that, on any emitted value, re-filters the owner's channels and passes them to
 * onChannelsLoaded. The value must be a Boolean, or the cast throws.
 */
package epg;

import app.viewmodel.Observer2;

public final class FlagRefreshConsumer implements Observer2 {
    public final EpgBaseFragment owner;

    public FlagRefreshConsumer(EpgBaseFragment epgBaseFragment) {
        this.owner = epgBaseFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        EpgBaseFragment epgBaseFragment = this.owner;
        Boolean bool = (Boolean) obj;
        epgBaseFragment.onChannelsLoaded(epgBaseFragment.getFilteredChannels());
    }
}

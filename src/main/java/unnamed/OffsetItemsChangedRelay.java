package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripView$OnOffsetItemsChanged;

/**
 * The padding count ChannelStripView measures on its first draw becomes the adapter's padding on
 * each side.
 */
public final class OffsetItemsChangedRelay implements ChannelStripView$OnOffsetItemsChanged {
    private final ChannelStripControl control;

    public OffsetItemsChangedRelay(ChannelStripControl control) {
        this.control = control;
    }

    @Override
    public void onOffsetItems(int paddingItemsCount) {
        control.getChannelStripView().getStripAdapter().setOffsetItems(paddingItemsCount);
    }
}

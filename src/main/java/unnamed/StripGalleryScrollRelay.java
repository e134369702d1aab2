package unnamed;

import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripControl;
import com.ralrevex.orionandroid.ui.player.liveplayer.channelstrip.ChannelStripView$OnChannelStripScrollListener;

/**
 * ChannelStripControl's scroll listener on its strip: scrolling is a long interaction, the strip
 * coming to rest an ordinary one (both keep the player controls shown).
 */
public final class StripGalleryScrollRelay implements ChannelStripView$OnChannelStripScrollListener {
    private final ChannelStripControl control;

    public StripGalleryScrollRelay(ChannelStripControl control) {
        this.control = control;
    }

    @Override
    public void onScroll() {
        if (control.interactionListener != null) {
            control.interactionListener.onLongInteraction();
        }
    }

    @Override
    public void onIdle() {
        if (control.interactionListener != null) {
            control.interactionListener.onInteraction();
        }
    }
}

/*
 * Quick-zapping listener for the portrait linear overlay. Showing the quick-zap strip collapses
 * the overlay's collapsible view. Selecting an item highlights it, scrolls to it and passes its
 * channel name to the presenter's hostListener; hide and animation-end events do nothing.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;

import player.LinearPlayerPresenter;

import ui.quickzapping.QuickZappingListener;

public class PortraitOverlayListener implements QuickZappingListener {
    public final PortraitLinearPlayerOverlay overlay;

    public PortraitOverlayListener(PortraitLinearPlayerOverlay player) {
        overlay = player;
    }

    @Override
    public void onShow() {
        overlay.collapsibleView.collapse(true);
    }

    @Override
    public void onHide() {
        //no impl
    }

    @Override
    public void onAnimationEnd() {
        //no impl
    }

    @Override
    public void onItemSelected(int selectedItem) {
        overlay.highlightItem(selectedItem);
        overlay.scrollToItem(selectedItem);

        OverlayEventListener listener = overlay.subject;
        // The channel name is looked up by the same index in the overlay's channel source. The
        // subject must be PlayerMenuActions, or the cast below throws.
        String channelName = overlay.channelSource.getChannelName(selectedItem);
        ((LinearPlayerPresenter.PlayerMenuActions) listener).presenter.hostListener(channelName, null);
    }
}

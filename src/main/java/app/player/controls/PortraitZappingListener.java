/*
 * Holds the portrait overlay as a soft zapping view page change listener; the class declares no
 * listener methods of its own.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;
import com.ralrevex.horizon.ui.player.zapping.PortraitSoftZappingView;

public class PortraitZappingListener implements PortraitSoftZappingView.PageChangeListener {

    public final PortraitLinearPlayerOverlay overlay;

    public PortraitZappingListener(PortraitLinearPlayerOverlay overlay) {
        this.overlay = overlay;
    }
}

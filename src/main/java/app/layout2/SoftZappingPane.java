/*
 * Concrete holder that only passes its SoftZappingView up to the base class.
 */
package app.layout2;

import com.ralrevex.horizon.ui.player.zapping.SoftZappingView;

public class SoftZappingPane extends SoftZappingHolderBase {
    public SoftZappingPane(SoftZappingView softZappingView) {
        super(softZappingView);
    }
}

/*
 * Base holder that keeps the SoftZappingView it is constructed with in a public final field.
 */
package app.layout2;

import com.ralrevex.horizon.ui.player.zapping.SoftZappingView;

public abstract class SoftZappingHolderBase {
    public final SoftZappingView softZappingView;

    public SoftZappingHolderBase(SoftZappingView softZappingView) {
        this.softZappingView = softZappingView;
    }
}

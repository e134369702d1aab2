/*
 * Applies a player controls model to a mini device view on run. A missing or inactive model hides
 * the primary and secondary views before the model is stored; an active one leaves them as they
 * are.
 */
package app.companion4;

import com.ralrevex.horizon.ui.companion.MiniCompanionDeviceView;

import app.companion.player.CompanionPlayerControlsModel;
import com.ralrevex.horizon.common.util.UiUtil;
import layout.LayoutUtils;

public final class CompanionViewApplyRunnable implements Runnable {
    public final MiniCompanionDeviceView view;
    public final CompanionPlayerControlsModel model;

    @Override
    public final void run() {
        MiniCompanionDeviceView deviceView = view;
        CompanionPlayerControlsModel controlsModel = model;
        if (controlsModel == null || !controlsModel.active) {
            // Visibility is read before hiding, so a relayout is requested only when isVisible
            // reported them showing; hiding views that were already gone skips the relayout.
            boolean visible = LayoutUtils.isVisible(deviceView.primaryView, deviceView.secondaryView);
            // 8 = View.GONE
            UiUtil.setVisibility(8, deviceView.primaryView, deviceView.secondaryView);
            if (visible) {
                LayoutUtils.requestRelayout(deviceView);
            }
        }
        // Stored in every case, null included, so the view holds the last model applied.
        deviceView.model = controlsModel;
    }

    public CompanionViewApplyRunnable(MiniCompanionDeviceView miniCompanionDeviceView, CompanionPlayerControlsModel companionPlayerControlsModel) {
        this.view = miniCompanionDeviceView;
        this.model = companionPlayerControlsModel;
    }
}

/*
 * Keeps the portrait overlay's collapsible view and the synopsis in step with an expandable
 * layout. The synopsis alpha follows the fraction on every update. State 0 hides the collapsible
 * view and reports onExpandSettled. States 1 and 2 show it once. State 3 shows it and reports
 * onExpandStarted. Any other state changes only the alpha.
 */
package app.player.controls;

import android.view.View;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;
import com.ralrevex.horizon.ui.player.PlayerBarSynopsisView;
import com.ralrevex.horizon.ui.player.PortraitLinearPlayerOverlay;

import app.playback.ViewUtils;

import player.LinearPlayerPresenter;

public class SynopsisExpandListener implements ExpandableLayout.OnExpansionUpdateListener {
    public final PlayerBarSynopsisView synopsisView;
    public final PortraitLinearPlayerOverlay overlay;
    /**
     * Guards states 1 and 2, so the collapsible view is shown once until state 0 or 3 clears the
     * flag.
     */
    public boolean expanded;

    public SynopsisExpandListener(PortraitLinearPlayerOverlay overlay, PlayerBarSynopsisView synopsisView) {
        this.overlay = overlay;
        this.synopsisView = synopsisView;
    }

    @Override
    public void onExpansionUpdate(float collapseFraction, int state) {
        // Alpha is set before the switch, so it updates even when the state 1 or 2 case returns
        // early.
        synopsisView.setAlpha(collapseFraction);

        OverlayEventListener listener = overlay.subject;

        switch (state) {
            case 0:
                expanded = false;
                ViewUtils.setVisibilityAll(View.GONE, overlay.collapsibleView);
                if (listener != null)
                    ((LinearPlayerPresenter.PlayerMenuActions) listener).onExpandSettled();

                break;

            case 1:
            case 2:
                if (expanded)
                    return;

                expanded = true;
                ViewUtils.setVisibilityAll(View.VISIBLE, overlay.collapsibleView);

                break;

            case 3:
                expanded = false;
                ViewUtils.setVisibilityAll(View.VISIBLE, overlay.collapsibleView);
                if (listener != null)
                    ((LinearPlayerPresenter.PlayerMenuActions) listener).onExpandStarted();

                break;
        }
    }
}

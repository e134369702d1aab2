/*
 * Mirrors an expandable layout's expansion value onto the owner's synopsis view alpha, then
 * forwards the same update to the owner's listener.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.expandable.ExpandableLayout;

public class ExpandableAlphaListener implements ExpandableLayout.OnExpansionUpdateListener {

    public final PlayerBarViews owner;

    public ExpandableAlphaListener(PlayerBarViews owner) {
        this.owner = owner;
    }

    @Override
    public void onExpansionUpdate(float value, int state) {
        // When the owner has no listener, the whole update is dropped, so the alpha is not touched
        // either.
        if (owner.expandListener == null) {
            return;
        }

        owner.synopsisView.setAlpha(value);
        owner.expandListener.onExpansionUpdate(value, state);
    }

}

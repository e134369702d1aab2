/*
 * Relays button-set changes from an ActionButtonsBuilder to the presenter's popup. The popup field
 * is read on each call, so it must already be set when changes arrive.
 */
package app.titlecard;

import app.actions3.ActionButtonsBuilder;
import app.actions3.ActionGroup;

public final class ForwardingCallback implements ActionButtonsBuilder.ButtonsChangeListener {
    public final TitleCardPresenter parent;

    @Override
    public final void onButtonsChanged(final ActionGroup actions) {
        this.parent.popup.onButtonsChanged(actions);
    }

    public ForwardingCallback(final TitleCardPresenter parent) {
        this.parent = parent;
    }
}

package app.actions;

import ui.button.ButtonView;

/**
 * Supplies the button view of the owning actions view.
 */
public final class TrackerProvider implements app.functional2.Function0<ButtonView> {
    public final BaseActionsView owner;

    public TrackerProvider(BaseActionsView baseActionsView) {
        this.owner = baseActionsView;
    }

    /**
     * Reads the owner's view when called, so it returns whatever view is set at that moment, which
     * may be null.
     */
    @Override
    public final ButtonView invoke() {
        return this.owner.view;
    }
}

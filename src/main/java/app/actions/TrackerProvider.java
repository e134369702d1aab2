package app.actions;

/**
 * Supplies the button view of the owning actions view.
 */
public final class TrackerProvider implements qf0.a {
    public final BaseActionsView owner;

    public TrackerProvider(BaseActionsView baseActionsView) {
        this.owner = baseActionsView;
    }

    /**
     * Reads the owner's view when called, so it returns whatever view is set at that moment, which
     * may be null.
     */
    @Override
    public final Object invoke() {
        return this.owner.view;
    }
}

package replay;

/**
 * The replay opt-in flow's state for this app session (ReplayOptInFragment): whether the user has
 * opted in, whether an opt-in is still pending, and whether the activation-failed prompt is up, so
 * onResume can show it again.
 */
public final class ReplayOptInState {
    private boolean optedIn;
    private boolean optInPending;
    private boolean activationFailedShown;

    /** Activation is complete once the opt-in request succeeded. */
    public boolean isActivationCompleted() {
        return optedIn;
    }

    public void setOptedIn(boolean optedIn) {
        this.optedIn = optedIn;
    }

    public void setOptInPending(boolean optInPending) {
        this.optInPending = optInPending;
    }

    public boolean isActivationFailedShown() {
        return activationFailedShown;
    }

    public void setActivationFailedShown(boolean activationFailedShown) {
        this.activationFailedShown = activationFailedShown;
    }
}

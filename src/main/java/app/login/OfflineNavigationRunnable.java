package app.login;

/**
 * Switches the loading indicator to offline navigation.
 */
public final class OfflineNavigationRunnable implements Runnable {
    public final LoginPresenter.LoginRunnable flow;

    public OfflineNavigationRunnable(LoginPresenter.LoginRunnable loginRunnable) {
        this.flow = loginRunnable;
    }

    @Override
    public final void run() {
        this.flow.this$0.loadingIndicator.navigateToOffline();
    }
}

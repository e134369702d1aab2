package app.login;

/**
 * Flushes the tracker's queued events on the UI thread (as FinishRunnable does with loadingIndicator::flushEvents).
 */
public final class OfflineNavigationRunnable implements Runnable {
    public final LoginPresenter.LoginRunnable flow;

    public OfflineNavigationRunnable(LoginPresenter.LoginRunnable loginRunnable) {
        this.flow = loginRunnable;
    }

    @Override
    public final void run() {
        this.flow.this$0.loadingIndicator.flushEvents();
    }
}

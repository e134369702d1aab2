/*
 * Runnable that shows the string form of a captured error, prefixed with "on create: ", as a short
 * toast on the presenter's host activity.
 */
package player;

import app.util.CommonExtensionsKt;

public class ErrorLogTask implements Runnable {
    public final PlayerPresenter presenter;
    public final Throwable error;

    public ErrorLogTask(PlayerPresenter presenter, Throwable error) {
        this.presenter = presenter;
        this.error = error;
    }

    @Override
    public void run() {
        CommonExtensionsKt.showShortToast(presenter.hostActivity, "on create: " + error);
    }
}

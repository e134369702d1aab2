/*
 * Runnable that forwards a stored status code to owner.listener.onApplicationDisconnected; a
 * listener must be set by the time it runs, because it is not null-checked.
 */
package app.cast;

public final class DisconnectRunnable implements Runnable {
    public final PinDialogMode owner;
    public final int statusCode;

    @Override
    public final void run() {
        owner.listener.onApplicationDisconnected(statusCode);
    }

    public DisconnectRunnable(PinDialogMode owner, int statusCode) {
        this.owner = owner;
        this.statusCode = statusCode;
    }
}

/*
 * Runnable posted to the main thread that hands a stored exception to a subscriber's onError, and
 * does nothing when the subscriber is null.
 */
package backoffice;

import app.task.Subscriber;

public class ErrorCallbackRunnable implements Runnable{

    public final Subscriber callback;
    public final Exception error;

    public ErrorCallbackRunnable(final BackOfficeManager context,
                                 final Subscriber callback,
                                 final Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(error);
        }
    }

}

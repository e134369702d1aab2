/*
 * Poll step posted by PollingTrendsModel's handler. It runs the model's load on AsyncTask's serial
 * executor, so loads run one at a time off the main thread. A non-null result is then posted back
 * through the handler to subscribers.
 */
package app.watchtv.trends;

import android.os.AsyncTask;

public class TrendsLoadRunnable implements Runnable {
    public final PollingTrendsModel loader;

    public TrendsLoadRunnable(PollingTrendsModel model) {
        this.loader = model;
    }

    @Override
    public void run() {
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Exceptions from the load are swallowed, so a failed run delivers nothing.
                    final Object result = TrendsLoadRunnable.this.loader.execute();
                    if (result == null) {
                        return;
                    }
                    TrendsLoadRunnable.this.loader.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            TrendsLoadRunnable.this.loader.sendResultToSubscribers(result);
                        }
                    });
                } catch (Exception unused) {
                }
            }
        });
    }
}

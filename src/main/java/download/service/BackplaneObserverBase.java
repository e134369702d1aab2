/*
 * Base for one-shot backplane observers. An event whose type matches the subclass's getEventType
 * posts a ResultNotifier to the handler, which reports to the callback and unregisters the
 * observer.
 */
package download.service;

import android.os.Handler;

import callbacks2.ResultListener;

import com.briridor.virtuososdk.client.Observers;
import com.briridor.virtuososdk.client.Virtuoso;

public abstract class BackplaneObserverBase implements Observers.IBackplaneObserver {

    public final Virtuoso virtuoso;
    public final ResultListener<Boolean> callback;
    public final Handler handler;

    public BackplaneObserverBase(Virtuoso virtuoso, ResultListener<Boolean> callback) {
        this.callback = callback;
        // The no-argument Handler binds to the constructing thread's Looper, so the observer must
        // be built on a looper thread; results are delivered there.
        this.handler = new Handler();
        this.virtuoso = virtuoso;
    }

    @Override
    public void onBackplaneEvent(int eventType, int responseCode, String s) {
        if (eventType == getEventType()) {
            handler.post(new ResultNotifier(this, responseCode));
        }
    }

    public abstract int getEventType();
}

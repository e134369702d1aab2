/*
 * One-shot backplane observer that reacts only to event type 4 and reports through the base
 * class's ResultNotifier path.
 */
package download.service;

import callbacks2.ResultListener;

import com.briridor.virtuososdk.client.Virtuoso;

public class ActiveBackplaneObserver extends BackplaneObserverBase {
    public ActiveBackplaneObserver(Virtuoso virtuoso, ResultListener<Boolean> callback) {
        super(virtuoso, callback);
    }

    @Override
    public int getEventType() {
        return 4;
    }
}

/*
 * Forwards four engine callbacks, B, D, g and S, to one java.util.Observer as update(null, null)
 * and ignores their arguments. With no observer set, nothing happens.
 */
package app.offline3;

import com.briridor.virtuososdk.client.EngineObserver;
import com.briridor.virtuososdk.client.IIdentifier;

import java.util.Observer;

public class ObserverNotifier extends EngineObserver {

    public Observer observer;

    @Override
    public void B(int reason) {
        notifyObserver();
    }

    @Override
    public void D(String group, String id) {
        notifyObserver();
    }

    @Override
    public void g(IIdentifier item) {
        notifyObserver();
    }

    @Override
    public void S(int queue) {
        notifyObserver();
    }

    public final void notifyObserver() {
        Observer observer = this.observer;
        if (observer != null) {
            // Both arguments are null, so the observer has to re-read any state it needs.
            observer.update(null, null);
        }

    }
}

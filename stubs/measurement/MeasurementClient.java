// Stands in for the Play services measurement client (Google Analytics for Firebase), a host no
// registry serves: it keeps the registered event listeners; no measurement service runs here.
package measurement;

import android.os.RemoteException;
import android.util.Pair;

import analytics.flags.OnEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class MeasurementClient {

    /** The measurement service's binder, once connected. */
    public interface Service {
        void registerOnMeasurementEventListener(ListenerWrapper listener) throws RemoteException;
    }

    public final List<Pair<OnEventListener, ListenerWrapper>> listeners = new ArrayList<>();
    public Service service;
    public final Executor executor = Executors.newSingleThreadExecutor();
}

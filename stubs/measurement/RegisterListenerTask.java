// Stands in for the Play services measurement client's queued registration: registers the
// listener once the service is connected.
package measurement;

import android.os.RemoteException;

public final class RegisterListenerTask implements Runnable {
    private final MeasurementClient client;
    private final ListenerWrapper wrapper;

    public RegisterListenerTask(MeasurementClient client, ListenerWrapper wrapper) {
        this.client = client;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        if (client.service != null) {
            try {
                client.service.registerOnMeasurementEventListener(wrapper);
            } catch (RemoteException ignored) {
            }
        }
    }
}

package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * The device events the download service registers for (storage mounted or freed), passed to each
 * listener. The listener list is edited and read under this receiver's lock.
 */
public class SystemEventReceiver extends BroadcastReceiver {

    public interface Listener {
        void onSystemEvent(Context context, Intent intent);
    }

    public final List<Listener> listeners = new ArrayList<>();

    public synchronized void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<Listener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (Listener listener : current) {
            listener.onSystemEvent(context, intent);
        }
    }
}

/*
 * Runnable that hands one set of devices to each BoxListener registered on a BoxDiscovery, passing
 * the same set to every onBoxesUpdated call.
 */
package app.remote4;

import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.boxes.BoxListener;

public final class DeviceListNotifier implements Runnable {
    public final BoxDiscovery owner;

    public final HashSet devices;

    public DeviceListNotifier(BoxDiscovery boxDiscovery, HashSet hashSet) {
        this.owner = boxDiscovery;
        this.devices = hashSet;
    }

    @Override
    public final void run() {
        BoxDiscovery boxDiscovery = owner;
        HashSet hashSet = devices;
        Intrinsics.checkNotNullParameter(boxDiscovery, "this$0");
        Intrinsics.checkNotNullParameter(hashSet, "$devices");
        // Holding the lock on the listener collection stops this iteration from overlapping with
        // any other code that synchronizes on it. The listeners run while the lock is held.
        synchronized (boxDiscovery.listeners) {
            Iterator<BoxListener> it = boxDiscovery.listeners.iterator();
            while (it.hasNext()) {
                it.next().onBoxesUpdated(hashSet);
            }
        }
    }
}

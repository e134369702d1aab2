/*
 * Quietly closes the controller held by a ConnectivityReceiver; onReceive submits it to the pool
 * after the network is lost.
 */
package dial.discovery;

import app.util.CommonExtensionsKt;

public final class ReceiverCloseRunnable implements Runnable {
    public final BoxDiscoveryController.ConnectivityReceiver receiver;

    public ReceiverCloseRunnable(BoxDiscoveryController.ConnectivityReceiver receiver) {
        this.receiver = receiver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommonExtensionsKt.closeQuietly(receiver.controller);
    }
}

/*
 * Pool task that quietly closes a controller; restartSearch submits it and waits for it before
 * starting a new search.
 */
package dial.discovery;

import app.util.CommonExtensionsKt;

public final class ControllerCloseRunnable implements Runnable {
    public final BoxDiscoveryController thisController;

    public ControllerCloseRunnable(BoxDiscoveryController thisController) {
        this.thisController = thisController;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommonExtensionsKt.closeQuietly(thisController);
    }
}

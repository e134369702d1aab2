/*
 * Clears the controller's box set, optionally restarts the search, then notifies listeners, all
 * under boxesLock. A restarted search's results therefore wait in onResult until listeners have
 * seen the cleared set.
 */
package dial.discovery;

public final class BoxRefreshRunnable implements Runnable {
    public final BoxDiscoveryController boxController;
    public final BoxDiscoveryController.ConnectivityReceiver boxListener;
    public final boolean searchExisting;

    public BoxRefreshRunnable(BoxDiscoveryController controller, boolean searchExisting, BoxDiscoveryController.ConnectivityReceiver boxListener) {
        this.boxController = controller;
        this.searchExisting = searchExisting;
        this.boxListener = boxListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (boxController.boxesLock) {
            boxController.boxes.clear();
            if (searchExisting) {
                // Reached through the receiver's controller field, which searchBoxes sets to this
                // same controller.
                boxListener.controller.restartSearch();
            }
            boxController.notifyListeners();
        }
    }
}

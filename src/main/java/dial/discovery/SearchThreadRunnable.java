/*
 * Body of the search thread. Under searchLock it builds an SsdpSearcher from the policy's params,
 * stores it as searchClient, sets the controller as its listener and calls load. On IOException it
 * closes the controller.
 */
package dial.discovery;

import app.util.CommonExtensionsKt;

import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.IOException;

import app.navigation.Connection;

import ssdp.SsdpSearcher;

public final class SearchThreadRunnable implements Runnable {
    public final BoxDiscoveryController controller;
    public final BoxDiscovery.SearchPolicy startSearchContinuous;
    public final ObjectRef threadRef;

    public SearchThreadRunnable(BoxDiscoveryController controller, ObjectRef threadRef, BoxDiscovery.SearchPolicy startSearchContinuous) {
        this.controller = controller;
        this.threadRef = threadRef;
        this.startSearchContinuous = startSearchContinuous;
    }

    @Override // java.lang.Runnable
    public final void run() {
        synchronized (controller.searchLock) {
            // Records the running thread from the ObjectRef that startSearchThread filled.
            controller.searchThread = (Thread) threadRef.element;
            try {
                SsdpSearcher searcher = new SsdpSearcher(controller.createSearchParams(startSearchContinuous),
                        new BoxDiscoveryController.SearchResponseListener(), controller.retryTimeHolder);
                controller.searchClient = searcher;
                searcher.setListener(controller);
                Connection client = controller.searchClient;
                // Read back from the field, which close may have nulled in between.
                if (client != null) {
                    client.load();
                }
            } catch (IOException e) {
                e.getMessage();
                CommonExtensionsKt.closeQuietly(controller);
            } finally {
                // Cleared on every exit so startSearchThread can start a new thread later;
                // searchClient is left unchanged.
                controller.searchThread = null;
            }
        }
    }
}

/*
 * Reacts to a broadcast in one of two ways. If the app config is enabled, it restarts box
 * observation on the owning DvrBoxManager. Otherwise it tears down all the box tracking that the
 * manager holds.
 */
package app.dvr.boxes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BoxStateReceiver extends BroadcastReceiver {
    public final DvrBoxManager owner;

    public BoxStateReceiver(final DvrBoxManager boxManager) {
        super();
        this.owner = boxManager;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        if (owner.appConfig.isEnabled()) {
            final DvrBoxManager manager = this.owner;
            // Reuses the request and startup task stored on the manager, so the restart matches
            // the earlier observation.
            manager.observeBoxes(manager.boxesRequest, manager.startupTask);
        }
        else {
            final DvrBoxManager manager = this.owner;
            Objects.requireNonNull(manager);
            // Teardown first detaches the content observer and the listeners. It then clears the
            // cached boxes and notifies observers, so they see no boxes.
            context.getContentResolver().unregisterContentObserver(manager.contentObserver);
            if (manager.hasRegisteredListener()) {
                manager.eosBoxListeners.removeBoxListener(manager);
                manager.eosBoxListeners.connectionListeners.remove(manager.eosClearListener);
            }
            manager.hznBoxesController.removeListener(manager);
            manager.smartCardIps.clear();
            manager.eosBoxes.clear();
            manager.getDiscoveredSsdpEosBoxes().clear();
            manager.boxes = null;
            manager.notifyObservers();
        }
    }
}

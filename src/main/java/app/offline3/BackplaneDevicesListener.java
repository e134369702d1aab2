/*
 * Implements the backplane devices observer interface and keeps the OfflineManager, backplane and
 * ResultListener passed to its constructor as final fields.
 */
package app.offline3;

import com.briridor.virtuososdk.client.IBackplane;

import callbacks2.ResultListener;

public final class BackplaneDevicesListener implements IBackplane.IBackplaneDevicesObserver {

    public final OfflineManager deviceRegistry;
    public final IBackplane backplane;
    public final ResultListener deviceStore;

    public BackplaneDevicesListener(OfflineManager deviceRegistry, IBackplane backplane, ResultListener deviceStore) {
        this.deviceRegistry = deviceRegistry;
        this.backplane = backplane;
        this.deviceStore = deviceStore;
    }
}

/*
 * Reloads pending permanent-image requests for its PermanentImageQueue, which schedules it when
 * the network comes back. It does nothing while the queue still holds tasks. Otherwise it runs
 * PermanentImageRequestTask and enqueues one download per returned url, or unregisters the queue's
 * connectivity receiver when nothing is returned.
 */
package app.imagecache;

import app.image.model.PermanentImageModel;
import app.util.CommonExtensionsKt;

import permanent.images.PermanentImageRequestTask;

import java.util.List;

public final class ConnectivityRefresher implements Runnable {

    public final PermanentImageQueue owner;

    public ConnectivityRefresher(final PermanentImageQueue permanentImageQueue) {
        super();
        this.owner = permanentImageQueue;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.pendingQueue.isEmpty()) {
            List<PermanentImageModel> list = null;
            try {
                // A failed fetch leaves list null, and the next step treats that like an empty
                // result.
                list = (List<PermanentImageModel>) new PermanentImageRequestTask().execute();
            } catch (Exception ignore) {
                //no op
            }
            try {
                if (CommonExtensionsKt.isNullOrEmpty(list)) {
                    // Checking the flag avoids a second unregister, which Android rejects with
                    // IllegalArgumentException.
                    if (this.owner.receiverRegistered) {
                        this.owner.context.unregisterReceiver(this.owner.networkReceiver);
                        this.owner.receiverRegistered = false;
                    }
                } else {
                    if (CommonExtensionsKt.isNotEmpty(list)) {
                        for (PermanentImageModel permanentImageModel : list) {
                            this.owner.enqueue(this.owner.new ImageDownloadTask(permanentImageModel.url));
                        }
                    }
                }
            } catch (Exception ignore) {
                //no op
            }
        }
    }
}

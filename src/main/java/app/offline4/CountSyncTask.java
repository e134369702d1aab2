/*
 * Sync task that runs OfflineCountTask and reports the number to a listener, reporting 0 when the
 * count fails.
 */
package app.offline4;

import app.offline3.OfflineCountTask;
import callbacks2.ResultListener;

public class CountSyncTask extends LockedSyncTask {
    public final ResultListener<Integer> callback;

    public CountSyncTask(ResultListener<Integer> callback) {
        this.callback = callback;
    }

    @Override
    public void doSync() {
        Integer count;
        try {
            // Any failure of the count, not only an empty result, is reported as 0.
            count = new OfflineCountTask().execute();
        } catch (Exception ignore) {
            count = 0;
        }

        ResultListener<Integer> callback = this.callback;
        if (callback != null)
            callback.onResult(count);
    }
}

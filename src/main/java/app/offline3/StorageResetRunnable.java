/*
 * Runnable that pauses downloading: it records the pause through DownloadSettingsUtils, runs a
 * PauseTask on the owner's VirtuosoServiceManager, then queues a FirstAssetQuery on the shared
 * AsyncTask pool. A null owner fails at requireNonNull before any step runs.
 */
package app.offline3;

import android.os.AsyncTask;

import app.notifications.support.DownloadSettingsUtils;

import java.util.Objects;

public final class StorageResetRunnable implements Runnable {

    public final DownloadButton owner;

    public final void run() {
        DownloadButton button = owner;
        Objects.requireNonNull(button);
        DownloadSettingsUtils.pauseDownloading();

        VirtuosoServiceManager manager = (VirtuosoServiceManager) button.statusSource;
        manager.execute(manager.new PauseTask(), null);
        AsyncTask.THREAD_POOL_EXECUTOR.execute(manager.new FirstAssetQuery(manager.scheduler));
    }


    public StorageResetRunnable(DownloadButton owner) {
        this.owner = owner;
    }
}

/*
 * Runs tasks against the download service and binds first when needed. execute calls a task at
 * once when the service is bound and the connected flag is set; otherwise it keeps the task and
 * callback as the single pending pair and binds. ConnectionObserver.V sets connected, notifies
 * listeners through onTick and replays the pending pair, while ConnectionObserver.I clears the
 * flag and drops the pair. Engine B(int) callbacks go to every listener's onProgress.
 */
package app.offline3;

import android.database.Cursor;

import com.briridor.virtuososdk.client.EngineObserver;
import com.briridor.virtuososdk.client.IAssetProvider;
import com.briridor.virtuososdk.client.IService;
import com.briridor.virtuososdk.client.Observers;
import com.briridor.virtuososdk.client.Virtuoso;

import app.offline2.DownloadItem;
import app.tracking.TrackingReporter;
import callbacks2.ResultListener;
import concurrent.pool.ConcurrentHashSet;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import offline2.OfflineAssetHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class VirtuosoServiceManager implements RequestHandler {

    public final Virtuoso virtuoso;
    public final Observers.IObserver engineObserver;
    public final IService.IConnectionObserver connectionObserver;
    public final IService service;
    public final Collection<ProgressListener> listeners;

    public final OfflineManager model;
    public ServiceTask pendingTask;
    public ResultListener callback;
    /**
     * Only ConnectionObserver sets this. execute needs both this flag and service.isBound() to run
     * a task at once.
     */
    public boolean connected;
    public final TrackingReporter scheduler;

    public VirtuosoServiceManager(OfflineManager assetState, Virtuoso virtuoso, TrackingReporter scheduler) {
        this.listeners = new ConcurrentHashSet<>();
        this.engineObserver = new EngineEventObserver();
        this.connectionObserver = new ConnectionObserver();

        this.model = assetState;
        this.virtuoso = virtuoso;
        this.service = virtuoso.I();

        this.scheduler = scheduler;
    }

    public final <T> void execute(ServiceTask<T> task, ResultListener<T> callback) {
        // Exceptions from the task or the callback are swallowed, and the callback is not called
        // when the task throws.
        if (service.isBound() && connected) {
            pendingTask = null;
            try {
                T result = task.call();
                if (callback != null) {
                    callback.onResult(result);
                }
            } catch (Exception ignored) {
            }
        } else {
            // run once the service connection is up
            pendingTask = task;
            // Only one pair is kept, so a second call before the connection is up replaces the
            // first task and callback.
            this.callback = callback;
            service.setConnectionObserver(connectionObserver);
            service.bind();
        }
    }

    public void addListener(ProgressListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(ProgressListener listener) {
        listeners.remove(listener);
    }

    /** Pauses the engine's downloads (PauseTask, as soon as the service is connected). */
    public void doPauseDownloading() {
        execute(new PauseTask(), null);
    }

    /** Resumes the engine's downloads (ResumeTask). */
    public void doUnpauseDownloading() {
        execute(new ResumeTask(), null);
    }

    /** Reads the engine status (StatusTask) and hands it to the callback. */
    public void doStatisticUpdate(ResultListener<Integer> callback) {
        execute(new StatusTask(), callback);
    }

    /**
     * Unit of work run by execute. If call throws, execute skips the callback.
     */
    public abstract class ServiceTask<T> {
        public abstract T call() throws Exception;
    }

    public class ResumeTask extends ServiceTask<Boolean> {

        @Override
        public Boolean call() throws Exception {
            service.resumeDownloads();
            // Returns true when the status after resuming is anything but 2. PauseTask makes the
            // opposite check.
            return service.getStatus() != 2;
        }
    }

    public class PauseTask extends ServiceTask<Boolean> {

        @Override
        public Boolean call() throws Exception {
            service.pauseDownloads();
            return service.getStatus() == 2;
        }
    }

    public class StatusTask extends ServiceTask<Integer> {
        @Override
        public Integer call() throws Exception {
            return service.getStatus();
        }
    }

    public class EngineEventObserver extends EngineObserver {
        @Override
        public void B(int reason) {
            // Each listener gets the raw reason value as its progress argument.
            for (ProgressListener listener : listeners) {
                listener.onProgress(reason);
            }
        }
    }

    public class ConnectionObserver implements IService.IConnectionObserver {
        @Override
        public void I() {
            // A task queued before this point is discarded, and a later V() does not replay it.
            connected = false;
            service.setConnectionObserver(null);
            pendingTask = null;
            callback = null;
        }

        @Override
        public void V() {
            // connected is set before the replay, so the nested execute runs the task at once if
            // the service also reports bound. Otherwise the task is stored again and bind is
            // called anew.
            connected = true;
            for (ProgressListener listener : listeners) {
                listener.onTick();
            }
            // The pending pair is copied and cleared before execute, which may store a new pair. A
            // pending task runs here even when its callback is null.
            ServiceTask task = pendingTask;
            ResultListener handler = callback;
            pendingTask = null;
            callback = null;
            if (task != null) {
                execute(task, handler);
            }
        }
    }

    public class FirstAssetQuery implements Runnable {

        public final TrackingReporter reporter;

        public FirstAssetQuery(TrackingReporter reporter) {
            this.reporter = reporter;
        }

        @Override
        public void run() {
            // model must be an OfflineAssetManager. The cursor comes from its asset queue via
            // a(PROJECTION, null, null).
            OfflineAssetManager manager = (OfflineAssetManager) model;
            ArrayList list = new ArrayList<>();
            IAssetProvider provider = manager.virtuoso.V.assetQueue;
            String[] projection = OfflineAssetHelper.PROJECTION;
            DownloadItem firstAsset = null;
            Cursor cursor = provider.a(projection, null, null);
            if (cursor != null) {
                // Items are read with the manager's server time. The list is then sorted by the
                // items' natural order, and only the first one is reported.
                OfflineAssetHelper.collectAssetsFromCursor(list, cursor, manager.serverTime.getValue());
                if (!list.isEmpty()) {
                    Collections.sort(list);
                    firstAsset = (DownloadItem) list.get(0);
                }
            }
            // With no cursor or no assets, nothing is reported.
            if (firstAsset != null) {
                reporter.reportProgramStart(firstAsset);
            }
        }
    }

}

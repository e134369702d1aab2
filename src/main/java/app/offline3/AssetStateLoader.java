/*
 * Reports the download state of one asset to subscribers as an int, with -1 when no state is
 * known. The first subscriber triggers virtuoso.C() and virtuoso.V(observer). The inner observer
 * answers engine callbacks by queuing an AssetStateUpdater, which reruns executeChecked and
 * forwards the result. The last unsubscribe, or unsubscribeAll, calls S(observer) and B().
 * AssetStateUpdater also reads lastState to drop repeated values.
 */
package app.offline3;

import com.briridor.virtuososdk.client.IAsset;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.Observers;
import com.briridor.virtuososdk.client.Virtuoso;

import app.offline2.DownloadItem;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.ThrowingTask;
import offline.OfflineAssetManager;
import offline.OfflineManager;

public class AssetStateLoader extends ThrowingTask {
    public final OfflineManager downloadsModel;
    public final AssetStateObserver observer;
    public final Virtuoso virtuoso;
    public final String assetId;
    /**
     * Last value sent to subscribers. It starts at -1, and AssetStateUpdater resends any result
     * while this is -1.
     */
    public int lastState = -1;

    public AssetStateLoader(Virtuoso virtuoso, OfflineManager downloadsModel, String assetId) {
        this.assetId = assetId;
        this.virtuoso = virtuoso;
        this.observer = new AssetStateObserver();
        this.downloadsModel = downloadsModel;
    }

    /**
     * The callback thread does not refresh inline; it only queues an AssetStateUpdater on
     * Scheduler's cached pool.
     */
    public static void scheduleRefresh(AssetStateLoader loader) {
        Scheduler.Executors2.cachedPool.execute(new AssetStateUpdater(loader));
    }

    @Override
    public Object executeChecked() throws Exception {
        // The cast requires downloadsModel to be an OfflineAssetManager, or a ClassCastException
        // is thrown.
        DownloadItem queuedAsset = ((OfflineAssetManager) this.downloadsModel).getAssetById(this.assetId);
        // -1 means no known state; state 5 only counts while the engine reports 1
        if (queuedAsset == null) {
            return -1;
        } else {
            int state = queuedAsset.getState();
            // Example: state 5 with sdkManager.I() returning 0 yields -1. State 5 with I()
            // returning 1, or any other state, is returned unchanged.
            return state == 5 && this.virtuoso.V.sdkManager.I() != 1 ? -1 : state;
        }
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        // The emptiness check runs before super.subscribe adds the subscriber, so C() and
        // V(observer) are called only for the first subscriber.
        if (this.getSubscribers().isEmpty()) {
            this.virtuoso.C();
            this.virtuoso.V(this.observer);
        }

        super.subscribe(subscriber);
    }

    @Override
    public void unsubscribe(Subscriber subscriber) {
        super.unsubscribe(subscriber);
        // Checked after super.unsubscribe, so S(observer) and B() run only once the last
        // subscriber is gone.
        if (this.getSubscribers().isEmpty()) {
            this.virtuoso.S(this.observer);
            this.virtuoso.B();
        }

    }

    @Override
    public void unsubscribeAll() {
        // Unlike unsubscribe, this calls S(observer) and B() even when no subscribers were left.
        super.unsubscribeAll();
        this.virtuoso.S(this.observer);
        this.virtuoso.B();
    }

    public class AssetStateObserver implements Observers.IQueueObserver, Observers.IEngineObserver {
        @Override
        public void F(String assetId) {
        }

        @Override
        public void h(String asset) {
        }

        @Override
        public void S(int downloading) {
        }

        @Override
        public void L(int queued) {
        }

        @Override
        public void C(IIdentifier asset) {
            this.refreshIfMatches(asset);
        }

        @Override
        public void V(IIdentifier asset, boolean reset) {
        }

        @Override
        public void B(int reason) {
            // B(int) and b() refresh on every call, whatever the asset. The other non-empty
            // callbacks first check the asset ID.
            AssetStateLoader.scheduleRefresh(AssetStateLoader.this);
        }

        @Override
        public void D(String playlistId, String assetId) {
            // The second argument is compared with this loader's assetId; a null assetId never
            // matches.
            if (AssetStateLoader.this.assetId != null && AssetStateLoader.this.assetId.equals(assetId)) {
                AssetStateLoader.scheduleRefresh(AssetStateLoader.this);
            }

        }

        @Override
        public void I(IIdentifier asset) {
            this.refreshIfMatches(asset);
        }

        @Override
        public void g(IIdentifier asset) {
            this.refreshIfMatches(asset);
        }

        @Override
        public void a(IIdentifier asset) {
            this.refreshIfMatches(asset);
        }

        @Override
        public void b() {
            AssetStateLoader.scheduleRefresh(AssetStateLoader.this);
        }

        @Override
        public void f(int flushRequired) {
        }

        @Override
        public void e(IIdentifier asset) {
            this.refreshIfMatches(asset);
        }

        public final void refreshIfMatches(IIdentifier asset) {
            // Only IAsset identifiers can match, by comparing p2() with assetId. Other IIdentifier
            // types and a null assetId are ignored.
            if (AssetStateLoader.this.assetId != null && asset instanceof IAsset && AssetStateLoader.this.assetId.equals(((IAsset) asset).p2())) {
                AssetStateLoader.scheduleRefresh(AssetStateLoader.this);
            }

        }
    }
}

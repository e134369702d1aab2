package app.offline3;

import android.content.Context;
import android.net.Uri;

import com.briridor.virtuososdk.client.EngineObserver;
import com.briridor.virtuososdk.client.IIdentifier;
import com.briridor.virtuososdk.client.QueueObserver;
import com.briridor.virtuososdk.client.Virtuoso;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;

import java.util.Collections;
import java.util.List;

import app.observer.UriObservable;
import app.task.Scheduler;
import callbacks2.Provider;
import offline.OfflineAssetManager;
import offline.OfflineManager;
import time.ClockService;

/**
 * A download source that the Virtuoso engine keeps current. While its observers are added to
 * virtuoso, each queue or engine event builds a model on the compute pool through the matching
 * load method, and a non-null model goes to the subscribers. Bookmark changes reach onUriChanged.
 */
public abstract class AbstractDownloadRepository<Model> extends UriObservable<Model> implements AssetRepository<Model> {
    public final Context context;
    public final OfflineManager assetProvider;
    public final ClockService serverTime;
    public final Virtuoso virtuoso;
    public final QueueEventObserver queueObserver = new QueueEventObserver();
    public final EngineEventObserver engineObserver = new EngineEventObserver();

    public AbstractDownloadRepository(Context context, OfflineManager assetProvider, ClockService serverTime) {
        this.context = context;
        this.assetProvider = assetProvider;
        this.serverTime = serverTime;
        this.virtuoso = ((OfflineAssetManager) assetProvider).virtuoso;
    }

    @Override
    public void addQueueUpdateObserver() {
        virtuoso.V(queueObserver);
        virtuoso.V(engineObserver);
    }

    /** The model after the asset with this id was removed. */
    public abstract Object fetchById(String assetId);

    /** The model after the asset expired. */
    public abstract Object loadAsset(IIdentifier identifier);

    /** The model after the asset's download progress changed. */
    public abstract Object loadAssetState(IIdentifier identifier);

    public abstract Object loadItem(IIdentifier identifier);

    /** The model for the whole queue. */
    public abstract Object loadAll();

    @Override
    public List<Uri> getUris() {
        return Collections.singletonList(BookMark.URI);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
    }

    /** Runs the supplier on the compute pool; a null model is not sent. */
    @SuppressWarnings("unchecked")
    public final void deliver(final Provider<Object> supplier) {
        Scheduler.Executors2.computePool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Object model = supplier.get();
                    if (model != null) {
                        sendResultToSubscribers((Model) model);
                    }
                } catch (Exception e) {
                    sendErrorToSubscribers(e);
                }
            }
        });
    }

    /** Progress updates patch one asset; every other queue change reloads the queue. */
    public class QueueEventObserver extends QueueObserver {
        public final AbstractDownloadRepository owner = AbstractDownloadRepository.this;

        @Override
        public void e(IIdentifier asset) {
            deliver(new IdentifierLookupSupplier(this, asset));
        }

        @Override
        public void C(IIdentifier asset) {
            deliver(new OfflineStateSupplier(this));
        }

        @Override
        public void a(IIdentifier asset) {
            deliver(new OfflineStateSupplier(this));
        }

        @Override
        public void b() {
            deliver(new OfflineStateSupplier(this));
        }
    }

    /** A deleted asset is removed from the model; an expired one is reported as expired. */
    public class EngineEventObserver extends EngineObserver {
        public final AbstractDownloadRepository owner = AbstractDownloadRepository.this;

        @Override
        public void D(String uuid, String assetId) {
            deliver(new RemoveEntrySupplier(this, assetId));
        }

        @Override
        public void onIdentifierChanged(IIdentifier asset) {
            deliver(new IdentifierSupplier(this, asset));
        }
    }
}

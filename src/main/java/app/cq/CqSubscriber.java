package app.cq;

import com.ralrevex.orionandroid.model.cq5.CQ5;

import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.task.CancellableTask;
import app.task.Subscriber;

/**
 * Subscriber of one CQ5 load (AppUtils.loadCqContent): a loaded CQ5 becomes the stored one and the
 * cached base URL is resolved again from it before the listener hears of it. It detaches from the
 * task once it has reported, as each load adds a new one.
 */
public final class CqSubscriber implements Subscriber<CQ5> {
    public final CancellableTask<CQ5> task;
    public final CqLoadListener listener;
    public final CqDataSource cqDataSource;
    public final CQ5Store cq5Store;
    public final ConfigProvider configProvider;

    public CqSubscriber(CancellableTask<CQ5> task, CqLoadListener listener, CqDataSource cqDataSource, CQ5Store cq5Store, ConfigProvider configProvider) {
        this.task = task;
        this.listener = listener;
        this.cqDataSource = cqDataSource;
        this.cq5Store = cq5Store;
        this.configProvider = configProvider;
    }

    @Override
    public void onResult(CQ5 cq5) {
        task.unsubscribe(this);
        cq5Store.set(cq5);
        configProvider.updateBaseUrl();
        listener.onSuccess(cq5);
    }

    @Override
    public void onError(Throwable throwable) {
        task.unsubscribe(this);
        listener.onFailure(task, throwable instanceof Exception ? (Exception) throwable : new Exception(throwable));
    }
}

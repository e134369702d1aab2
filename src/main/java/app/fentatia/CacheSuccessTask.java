/*
 * Completes a successful config load on the thread of the posting Handler: the manager applies the
 * loaded CQConfigsModel first, and only then is the subscriber's Integer callback given
 * onResult(1).
 */
package app.fentatia;

import com.ralrevex.orionandroid.model.cq.CQConfigsModel;

/**
 * Runs on the main thread: applies the loaded configs and notifies the callback.
 */
public final class CacheSuccessTask implements Runnable {
    public final FentaTiaManager.ConfigSubscriber subscriber;
    public final CQConfigsModel model;

    @Override // java.lang.Runnable
    public final void run() {
        FentaTiaManager.ConfigSubscriber configSubscriber = this.subscriber;
        CQConfigsModel cQConfigsModel = this.model;
        // Applying first means the callback runs after the stores are updated; if applyConfigs
        // throws, onResult is never called.
        configSubscriber.getCacheManager().applyConfigs(cQConfigsModel);
        configSubscriber.callback.onResult(1);
    }

    public CacheSuccessTask(FentaTiaManager.ConfigSubscriber configSubscriber, CQConfigsModel cQConfigsModel) {
        this.subscriber = configSubscriber;
        this.model = cQConfigsModel;
    }
}

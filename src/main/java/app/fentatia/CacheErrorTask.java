/*
 * Delivers a config load failure on the thread of the Handler that posted it. The subscriber's
 * Integer callback gets onError, and then the manager's error reporter receives the same throwable
 * along with the subscriber's context, subscription and user tag, plus two true flags.
 */
package app.fentatia;

/**
 * Runs on the main thread: forwards the error to the callback and reports it.
 */
public final class CacheErrorTask implements Runnable {
    public final FentaTiaManager.ConfigSubscriber subscriber;
    public final Throwable error;

    @Override // java.lang.Runnable
    public final void run() {
        FentaTiaManager.ConfigSubscriber configSubscriber = this.subscriber;
        Throwable throwable = this.error;
        // The callback runs before reporting, so if it throws, reportError is never reached.
        configSubscriber.callback.onError(throwable);
        configSubscriber.getCacheManager().errorReporter.getValue().reportError(configSubscriber.context, configSubscriber.subscription, configSubscriber, throwable, true, true, configSubscriber.userTag);
    }

    public CacheErrorTask(FentaTiaManager.ConfigSubscriber configSubscriber, Throwable th) {
        this.subscriber = configSubscriber;
        this.error = th;
    }
}

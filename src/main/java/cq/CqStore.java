package cq;

import android.content.Context;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import app.config.url.BuildConfigUrls;
import app.settings3.AppSettings2;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.Subscriber;
import app.task.TaskFactory;

/**
 * CqRepository that keeps the CQ content loaded last; each load runs on the network pool.
 */
public final class CqStore implements CqRepository {
    public final Context context;
    public final BuildConfigUrls buildConfigUrls;
    public final AppSettings2 localeConfig;

    /**
     * Written by CqLoadTask on a pool thread, read on any thread. The binding is a factory, so the
     * content is kept for the process rather than per instance.
     */
    public static volatile CQ cq;

    public CqStore(Context context, BuildConfigUrls buildConfigUrls, AppSettings2 localeConfig) {
        this.context = context;
        this.buildConfigUrls = buildConfigUrls;
        this.localeConfig = localeConfig;
    }

    @Override
    public CQ getCq() {
        return cq;
    }

    /** A new task on each call; it runs when the caller starts it. */
    @Override
    public CancellableTask<CQ> loadCqTask() {
        return ((TaskFactory<CQ>) Scheduler.Executors2.networkOn(new CqLoadTask(this))).createTask();
    }

    @Override
    public void subscribe(Subscriber<CQ> subscriber) {
        CQ loaded = cq;
        if (loaded != null) {
            subscriber.onResult(loaded);
            return;
        }
        CancellableTask<CQ> task = loadCqTask();
        task.subscribe(subscriber);
        task.restart();
    }
}

/*
 * Base for trends tasks that repoll on the main looper. subscribe only creates the poll runnable
 * and main-thread handler when absent; the first post comes from the subclass run. When the last
 * subscriber leaves, or all are removed, pending posts are cancelled and the runnable is dropped.
 * The next subscribe then makes a fresh runnable and reuses the handler.
 */
package app.watchtv.trends;

import android.os.Handler;
import android.os.Looper;

import app.channellist.ChannelQueries;
import app.data.repository.ContentRepository;
import app.task.Subscriber;
import app.task.ThrowingTask;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import time.ClockService;

public abstract class PollingTrendsModel<Model> extends ThrowingTask<Model> {
    /**
     * Lazily injected clock and repository shared with subclasses; ChannelListTrendsModel uses
     * them to build its channel item mapper and fetch the PelveZo model.
     */
    public final Lazy<ClockService> configLazy = DependencyResolver.inject(ClockService.class, null, null, 6);
    public final Lazy<ContentRepository> channelRepoLazy = DependencyResolver.inject(ContentRepository.class, null, null, 6);
    public final ChannelQueries channelMapper = new ChannelQueries();

    public Handler handler;
    public Runnable pollRunnable;

    @Override
    public void subscribe(Subscriber<Model> taskPayloadSubscriber) {
        super.subscribe(taskPayloadSubscriber);
        if (this.pollRunnable == null) {
            this.pollRunnable = new TrendsLoadRunnable(this);
        }
        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public void unsubscribe(Subscriber<Model> taskPayloadSubscriber) {
        super.unsubscribe(taskPayloadSubscriber);
        if (!getSubscribers().isEmpty()) {
            return;
        }
        Handler handler = this.handler;
        if (handler != null) {
            // The null token removes every pending poll and message. Polling stops only once no
            // subscribers remain.
            handler.removeCallbacksAndMessages(null);
        }
        this.pollRunnable = null;
    }

    @Override
    public void unsubscribeAll() {
        super.unsubscribeAll();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        this.pollRunnable = null;
    }
}

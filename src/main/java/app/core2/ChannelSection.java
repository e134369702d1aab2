/*
 * Forwards learn events to a TvPushCallback, either directly or after loading listing details on
 * an executor. logEvent creates a task from a ListingLearnEventLoader for the two strings and
 * subscribes an anonymous ActiveSubscriber to the task's source. It then executes the task. The
 * subscriber compares the loaded start time with the ClockService to decide which kind of event to
 * build. Loader errors are dropped.
 */
package app.core2;

import com.ralrevex.orionandroid.model.learnevent.LearnEventModel;

import java.util.Objects;

import app.data.repository.ContentRepository;
import app.kotlin.internal.Intrinsics;
import learning.LearnEventSink;
import app.listing2.ListingLearnEventDetails;
import app.listing2.ListingLearnEventLoader;
import app.remote3.TvPushCallback;
import app.task.ActiveSubscriber;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.task.TaskFactory;
import time.ClockService;

public final class ChannelSection implements LearnEventSink {
    public final ClockService serverTime;
    public final TvPushCallback modelEditor;
    public final ContentRepository viewModelFactory;

    public ChannelSection(ClockService clockService, TvPushCallback tvPushCallback, ContentRepository contentRepository) {
        Intrinsics.checkNotNullParameter(clockService, "serverTime");
        Intrinsics.checkNotNullParameter(tvPushCallback, "modelEditor");
        Intrinsics.checkNotNullParameter(contentRepository, "viewModelFactory");
        this.serverTime = clockService;
        this.modelEditor = tvPushCallback;
        this.viewModelFactory = contentRepository;
    }

    @Override // learning.LearnEventSink
    public void onLearnEvent(LearnEventModel learnEventModel) {
        this.modelEditor.reportLearnEvent(learnEventModel);
    }

    @Override // learning.LearnEventSink
    public void logEvent(String str, String str2, int i) {
        // Throws NullPointerException if the repository has no search config, before any task is
        // created.
        Objects.requireNonNull(this.viewModelFactory.getSearchConfig());
        // The task from this factory is cast to ExecutorTask further down, so newInstance must
        // produce that type or the cast fails.
        CancellableTask task = ((TaskFactory) Scheduler.Executors2.newInstance(new ListingLearnEventLoader(str, str2))).createTask();
        ActiveSubscriber subscriber = new ActiveSubscriber() {
            @Override
            public void onResult(Object result) {
                ListingLearnEventDetails details = (ListingLearnEventDetails) result;
                Intrinsics.checkNotNullParameter(details, "listingLearnEventDetails");
                long startTime = details.startTime;
                long endTime = details.endTime;
                // isPast is true when the listing's start time lies before the clock's current
                // time.
                boolean isPast = ChannelSection.this.serverTime.isBeforeNow(startTime);
                // An event is sent only when both times are positive; a zero or negative start or
                // end time drops the result without reporting anything.
                if (endTime > 0L && startTime > 0L) {
                    if (isPast) {
                        // A started listing reports type "2" with the listing id and a trailing 3;
                        // an upcoming one reports "1" with the media group id and a trailing 1;
                        // both carry the caller's int and the current clock time.
                        LearnEventModel model = new LearnEventModel(i, "2", ChannelSection.this.serverTime.getCurrentTime(), details.listingId, 3);
                        ChannelSection.this.modelEditor.reportLearnEvent(model);
                    } else {
                        LearnEventModel model = new LearnEventModel(i, "1", ChannelSection.this.serverTime.getCurrentTime(), details.mediaGroupId, 1);
                        ChannelSection.this.modelEditor.reportLearnEvent(model);
                    }
                }
            }

            @Override
            public boolean isActive() {
                // Always active, so this subscriber never asks for its result to be skipped.
                return true;
            }

            @Override
            public void onError(Throwable throwable) {
                // The throwable is only null-checked; nothing is logged or forwarded.
                Intrinsics.checkNotNullParameter(throwable, "throwable");
            }
        };
        Scheduler.Executors2.ExecutorTask executorTask = (Scheduler.Executors2.ExecutorTask) task;
        SubscriptionRelay adapter = new SubscriptionRelay(executorTask, subscriber);
        // The relay is subscribed to the source before execute is called, so it is attached before
        // the task can emit its result.
        executorTask.source.subscribe(adapter);
        executorTask.executor.execute(executorTask);
    }
}

/*
 * Starts the recommendation download for a CarouselPresenter. It builds an executor task around
 * DownloadRecommendationsTask, subscribes a SubscriptionRelay built from that task and the
 * presenter, then executes the task.
 */
package app.carousel3;

import java.util.Objects;

import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.SubscriptionRelay;
import app.task.TaskFactory;
import recommendations2.DownloadRecommendationsTask;
import app.kotlin.internal.j;

public class RecommendationLoader implements Runnable {
    public final CarouselPresenter presenter;

    public RecommendationLoader(CarouselPresenter carouselPresenter) {
        this.presenter = carouselPresenter;
    }

    @Override
    public void run() {
        CarouselPresenter carouselPresenter = presenter;
        // downloadFeature must resolve to a non-null value, or requireNonNull throws before any
        // task is made.
        Objects.requireNonNull(carouselPresenter.downloadFeature.getValue());
        CancellableTask newInstance = ((TaskFactory) Scheduler.Executors2.computeOn(new DownloadRecommendationsTask())).createTask();
        j.B(newInstance, "newInstance(PeldeLorExecutable()).build()");
        Scheduler.Executors2.ExecutorTask executorTask = (Scheduler.Executors2.ExecutorTask) newInstance;
        SubscriptionRelay subscriber = new SubscriptionRelay(executorTask, carouselPresenter);
        // Subscribing comes before execute, so the relay is in place when the task starts.
        executorTask.source.subscribe(subscriber);
        executorTask.executor.execute(executorTask);
    }
}

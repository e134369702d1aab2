package cq;

import com.ralrevex.orionandroid.xcore.gson.cq.CQ;

import app.task.CancellableTask;
import app.task.Subscriber;

/**
 * Holds the CQ content (the back office layout and menu configuration) of the app.
 */
public interface CqRepository {

    /** The CQ content loaded last, or null before the first load. */
    CQ getCq();

    /** A task that loads the CQ content; its subscribers get the loaded CQ. */
    CancellableTask<CQ> loadCqTask();

    /** Hands the CQ content to the subscriber, loading it first when none is held. */
    void subscribe(Subscriber<CQ> subscriber);
}

package app.cq;

import com.ralrevex.orionandroid.model.cq5.CQ5;

import app.task.CancellableTask;

/** Hears the end of a CQ5 content load (AppUtils.loadCqContent): the loaded content or the failure. */
public interface CqLoadListener {
    void onFailure(CancellableTask<CQ5> task, Exception exception);

    void onSuccess(CQ5 cq5);
}

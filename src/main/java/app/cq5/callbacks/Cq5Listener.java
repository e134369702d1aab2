package app.cq5.callbacks;

import com.ralrevex.orionandroid.model.cq5.CQ5;

import app.cq.CqLoadListener;
import app.task.CancellableTask;

/** A CqLoadListener that hears only the loaded content; a failed load is not reported. */
public abstract class Cq5Listener implements CqLoadListener, Cq5Callback {
    @Override
    public void onFailure(CancellableTask<CQ5> task, Exception exception) {
    }

    @Override
    public void onSuccess(CQ5 cq5) {
        onLoaded(cq5);
    }
}

/*
 * Declares the cq configuration operations. Each returns a CancellableTask, and fetchCqData also
 * takes a key, an event name and an includeChildren flag.
 */
package app.cq;

import com.ralrevex.orionandroid.model.cq.CQConfigsModel;

import auth.CqConfig;

import app.task.CancellableTask;

import functional.j;

public interface CqConfigRepository {
    CancellableTask<CqConfig> fetchCqItems();
    CancellableTask<Boolean> isCqEnabled();
    CancellableTask<j> observeSettings();
    CancellableTask<CQConfigsModel> getCqConfigsModel();
    CancellableTask<CqConfig> fetchCqData(final String key,final String eventName,final boolean includeChildren);
}

/*
 * Queue of failed work grouped by error type. The register methods add an entry and report whether
 * it started a new group, retryRequests runs a group and then forgets it, and clearRequests
 * forgets a group without running it.
 */
package app.error;

import app.cacheloader.CacheControlLoader;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.task.CancellableTask;
import app.task.Subscriber;

public interface RequestRegistry {

    boolean registerRequest(DataSourceRequest request,
                            ErrorHandler.ErrorType errorType,
                            CacheControlLoader.CacheControlCallback listener);

    <Model> boolean register(ErrorHandler.ErrorType errorType,
                             CancellableTask<Model> request,
                             Subscriber<Model> callback);

    void retryRequests(ErrorHandler.ErrorType errorType);

    void clearRequests(ErrorHandler.ErrorType errorType);
}

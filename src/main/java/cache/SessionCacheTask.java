/*
 * Synchronously posts to the session URL from ApiUrls with no token, and marks the request
 * cacheable without forcing an update. It returns the reply parsed by AuthResponseProcessor as a
 * CqConfig, with SessionDataSource as the service.
 */
package cache;

import app.account.ApiUrls;
import auth.CqConfig;
import auth.SessionDataSource;
import di.inject.DependencyResolver;
import app.query.TaskLauncher;
import functional.Lazy;
import processors.AuthResponseProcessor;
import request.cache.PostRequest;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;

public class SessionCacheTask extends ThrowingTask<CqConfig> {

    public final Lazy<ApiUrls> sessionProvider = DependencyResolver.inject(ApiUrls.class, null, null, 6);

    public SessionCacheTask() {
    }

    @Override
    public CqConfig executeChecked() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        // The session URL is read on each execution, so the next run picks up whatever ApiUrls
        // returns at that time.
        PostRequest postRequest = new PostRequest(sessionProvider.getValue().getSessionUrl(), null);
        postRequest.setCacheable(true);
        postRequest.setForceUpdate(false);
        builder.request = postRequest;
        builder.resultClass = AuthResponseProcessor.class;
        builder.serviceClass = SessionDataSource.class;
        return (CqConfig) builder.execute();
    }
}

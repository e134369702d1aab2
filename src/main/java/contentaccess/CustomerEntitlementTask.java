/*
 * Requests the next continue-watching item for a customer's content. The next-episode URL comes
 * from ContinueWatchingUrlProvider, and TaskLauncher runs the request with SessionDataSource as
 * service and NextItemProcessor building the result, which execute returns directly as a
 * NextItemResponse. An empty content ID returns null without resolving the provider or making any
 * request.
 */
package contentaccess;

import async.ConditionalTask;
import auth.SessionDataSource;
import continuewatching.ContinueWatchingUrlProvider;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import app.continuewatching.NextItemProcessor;
import app.continuewatching.NextItemResponse;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.di.scope.KoinScope;

public final class CustomerEntitlementTask extends ConditionalTask implements KoinComponent {

    public final String customerId;
    public final String contentId;
    public final String contentType;
    /**
     * Lazy provider, resolved only inside doWork for a non-empty content ID.
     */
    public final Lazy service;

    /**
     * @param customerId  customer ID
     * @param contentId   content ID; nothing is requested when it is empty
     * @param contentType content type
     */
    public CustomerEntitlementTask(final String customerId,
                                   final String contentId,
                                   final String contentType) {
        this.customerId = customerId;
        this.contentId = contentId;
        this.contentType = contentType;
        KoinScope scope = AppUtils.getKoinContext().rootScope;
        service = AppUtils.lazyValue(new ContinueWatchingUrlProviderFactory(scope));
    }

    @Override
    public Object doWork() throws Exception {
        NextItemResponse result = null;
        if (!contentId.isEmpty()) {
            final String url = ((ContinueWatchingUrlProvider) service.getValue())
                    .nextEpisodeUrl(customerId, contentId, contentType);
            DataSourceRequest request = new DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
            builder.request = request;
            builder.serviceClass = SessionDataSource.class;
            builder.resultClass = NextItemProcessor.class;
            // execute returns the processed result, cast here to NextItemResponse.
            result = (NextItemResponse) builder.execute();
        }
        return result;
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

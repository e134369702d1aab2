/*
 * Runs a query described by SolroLinRequestParams as a background task. A Resolver, fetched lazily
 * from the Koin root scope, turns the params into the request URL. doWork sets the param_tag extra
 * to a query string derived separately from the same params. It then executes the request through
 * TaskLauncher with SessionRequestExecutor and SolroLinAssetDataSource and returns a
 * MediaGroupResponse.
 */
package app.datasource;

import app.http3.SessionRequestExecutor;
import app.mediagroup.MediaGroupResponse;
import app.movies.SolroLinRequestParams;
import app.query.TaskLauncher;
import app.resolver.Resolver;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import async.ConditionalTask;
import content.Constants;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import by.eltafen.android.xcore.source.DataSourceRequest;
import search.storage.SolroLinAssetDataSource;
import oesp.OespUrls;

public final class ParamsRequestSource extends ConditionalTask implements KoinComponent {

    public final SolroLinRequestParams params;
    /**
     * Holds the Resolver that turns params into the request URL; the lookup runs in the Lazy
     * initializer on first getValue.
     */
    public final Lazy cacheConfigProvider;

    public ParamsRequestSource(SolroLinRequestParams params) {
        this.params = params;
        final Scope rootScope = getKoin().getRootScope();
        cacheConfigProvider = AppUtils.lazyValue(new Function0<Object>() {
            @Override
            public Object invoke() {
                return rootScope.get(Reflection.getOrCreateKotlinClass(Resolver.class), null, null);
            }
        });
    }

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest request = new DataSourceRequest(
                ((Resolver) cacheConfigProvider.getValue()).resolve(params),
                "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION"
        );
        // The tag comes from OespUrls.toSearchQuery, computed independently of the resolved URL,
        // so the tag and the URL are two separate derivations of the same params.
        String query = OespUrls.toSearchQuery(params);
        request.setKey("param_tag");
        request.extras.putString("param_tag", query);
        request.extras.putString("___processorscopeid", Constants.className);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = request;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = SolroLinAssetDataSource.class;
        // The cast throws ClassCastException if the launcher returns anything other than a
        // MediaGroupResponse.
        return (MediaGroupResponse) builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

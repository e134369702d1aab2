package drateren.network;

import appcontext.ContextHolder;
import async.ConditionalTask;
import auth.SessionDataSource;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.links.LinkUrlResolver;
import org.koin.core.Koin;
import koin.scope.KoinComponent;
import org.koin.core.scope.Scope;
import query.QueryHandler;
import app.drateren.db.DrateRenChannelDbWriter;
import app.replay2.ReplayChannelsResponse;
import shared.SharedFunctions;

/**
 * Fetches the URL built from the links key and scope, then hands the response to
 * DrateRenChannelDbWriter through SessionDataSource.
 */
public final class DrateRenNetworksTask extends ConditionalTask<ReplayChannelsResponse> implements KoinComponent {
    public final Lazy<LinkUrlResolver> dataSourceProvider;
    public final String requestKey;
    public final String requestScope;

    public DrateRenNetworksTask(String linksKey, String linksScope) {
        requestKey = linksKey;
        requestScope = linksScope;
        // The scope is captured now, but LinkUrlResolver is resolved only when doWork first runs.
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = SharedFunctions.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayChannelsResponse doWork() throws Exception {
        // Key and scope are passed to buildUrl in this order. doWork returns only after
        // executeSync has returned.
        DataSourceRequest request = new DataSourceRequest(dataSourceProvider.getValue().buildUrl(requestKey, requestScope), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        return QueryHandler
                .<ReplayChannelsResponse>create(ContextHolder.getContext())
                .setDataSourceRequest(request)
                .setDataSourceClass(SessionDataSource.class)
                .setProcessorClass(DrateRenChannelDbWriter.class)
                .executeSync();
    }

    @Override
    public Koin getKoin() {
        return SharedFunctions.getKoinContext();
    }
}

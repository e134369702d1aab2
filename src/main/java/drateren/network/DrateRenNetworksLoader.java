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
import app.drateren.db.DrateRenGenreDbWriter;
import app.replay2.ReplayGenresResponse;
import shared.SharedFunctions;

/**
 * Takes no parameters. It always requests the resolver's base URL and passes the response to
 * DrateRenGenreDbWriter.
 */
public final class DrateRenNetworksLoader extends ConditionalTask<ReplayGenresResponse> implements KoinComponent {
    public final Lazy<LinkUrlResolver> dataSourceProvider;

    public DrateRenNetworksLoader() {
        // The scope is captured at construction, and the resolver is resolved on first use in
        // doWork.
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = SharedFunctions.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayGenresResponse doWork() throws Exception {
        String url = dataSourceProvider.getValue().getBaseUrl();
        return QueryHandler.<ReplayGenresResponse>create(ContextHolder.getContext())
                .setDataSourceRequest(new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION"))
                .setDataSourceClass(SessionDataSource.class)
                .setProcessorClass(DrateRenGenreDbWriter.class)
                .executeSync();
    }

    @Override
    public Koin getKoin() {
        return SharedFunctions.getKoinContext();
    }
}

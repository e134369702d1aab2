/*
 * Loads replay genre data with a request that takes no caller input. Each doWork call reads the
 * base URL from a LinkUrlResolver that is fetched lazily from the Koin root scope. TaskLauncher
 * then runs the request through SessionDataSource and DrateRenGenreDbWriter and returns a
 * ReplayGenresResponse.
 */
package drateren.network;

import by.eltafen.android.xcore.ContextHolder;
import async.ConditionalTask;
import auth.SessionDataSource;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;
import app.links.LinkUrlResolver;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.koin.core.scope.Scope;
import app.query.TaskLauncher;
import app.drateren.db.DrateRenGenreDbWriter;
import app.replay2.ReplayGenresResponse;
import app.util2.AppUtils;

/**
 * Takes no parameters. It always requests the resolver's base URL and passes the response to
 * DrateRenGenreDbWriter.
 */
public final class DrateRenNetworksLoader extends ConditionalTask<ReplayGenresResponse> implements KoinComponent {
    public final Lazy<LinkUrlResolver> dataSourceProvider;

    /**
     * Only the lazy holder is built here, and the root-scope lookup of LinkUrlResolver waits until
     * getValue is first called in doWork.
     */
    public DrateRenNetworksLoader() {
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = AppUtils.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayGenresResponse doWork() throws Exception {
        String url = dataSourceProvider.getValue().getBaseUrl();
        TaskLauncher.RequestBuilder<ReplayGenresResponse> builder = TaskLauncher.create(ContextHolder.getContext());
        builder.request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = DrateRenGenreDbWriter.class;
        return builder.execute();
    }

    /**
     * Returns the shared Koin context rather than instance state, which is why the constructor can
     * call it before any field is set.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

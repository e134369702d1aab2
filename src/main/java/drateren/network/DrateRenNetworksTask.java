/*
 * Loads replay channel data for one links key and scope pair, both fixed at construction, and
 * returns the ReplayChannelsResponse produced by TaskLauncher. The LinkUrlResolver comes from the
 * Koin root scope but is looked up only when doWork first asks for it, so the resolver does not
 * need to be available when the task is built.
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
import app.drateren.db.DrateRenChannelDbWriter;
import app.replay2.ReplayChannelsResponse;
import app.util2.AppUtils;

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
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = AppUtils.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayChannelsResponse doWork() throws Exception {
        // buildUrl receives the key and scope unchanged, and this request adds no extra params,
        // unlike the go-playable and tag loaders.
        DataSourceRequest request = new DataSourceRequest(dataSourceProvider.getValue().buildUrl(requestKey, requestScope), "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder<ReplayChannelsResponse> builder = TaskLauncher.create(ContextHolder.getContext());
        builder.request = request;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = DrateRenChannelDbWriter.class;
        return builder.execute();
    }

    /**
     * Reads the global Koin context, so it works in the constructor before the fields are
     * assigned.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

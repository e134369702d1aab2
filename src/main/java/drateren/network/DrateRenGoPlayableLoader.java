/*
 * Loads replay network data for a links key, scope and quality column, optionally limited to
 * go-playable entries. It builds a deep link through the lazily resolved LinkUrlResolver and sends
 * it through TaskLauncher with SessionDataSource and DrateRenNetworkDbWriter. The constructor only
 * stores the arguments and prepares the lazy lookup, and the resolver is taken from the Koin root
 * scope on the first doWork call.
 */
package drateren.network;

import com.ralrevex.orionandroid.replaytvservice.data.entity.network.DrateRenNetworkDbEntity;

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
import app.drateren.db.DrateRenNetworkDbWriter;
import app.replay2.ReplayNetworksResponse;
import app.util2.AppUtils;

public final class DrateRenGoPlayableLoader extends ConditionalTask<ReplayNetworksResponse> implements KoinComponent {
    public final Lazy<LinkUrlResolver> dataSourceProvider;
    public final boolean goPlayableOnly;
    public final String requestKey;
    public final String requestScope;
    public final String quality;

    public DrateRenGoPlayableLoader(String linksKey,
                                    String linksScope,
                                    String qualityColumn,
                                    boolean playableOnly) {
        requestKey = linksKey;
        requestScope = linksScope;
        quality = qualityColumn;
        goPlayableOnly = playableOnly;
        // getKoin can be called here because it reads no instance fields, only the global Koin
        // context.
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = AppUtils.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayNetworksResponse doWork() throws Exception {
        String url = dataSourceProvider.getValue().buildDeepLink(requestKey, requestScope, quality, goPlayableOnly);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        // String.valueOf turns the flag into the text true or false, so the playable-only choice
        // travels as a request param as well as being passed to buildDeepLink.
        request.putParam(DrateRenNetworkDbEntity.IS_FROM_GO_PLAYABLE_ONLY, String.valueOf(goPlayableOnly));
        TaskLauncher.RequestBuilder<ReplayNetworksResponse> builder = TaskLauncher.create(ContextHolder.getContext());
        builder.request = request;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = DrateRenNetworkDbWriter.class;
        return builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

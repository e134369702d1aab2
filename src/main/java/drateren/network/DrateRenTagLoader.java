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
import app.drateren.db.DrateRenProgramDbWriter;
import app.evvovo.DrateRenCatalogParams;
import app.replay2.ReplayProgramsResponse;
import drateren.ui.DrateRenUiHelpers;
import shared.SharedFunctions;

public final class DrateRenTagLoader extends ConditionalTask<ReplayProgramsResponse> implements KoinComponent {
    public final DrateRenCatalogParams tagParams;
    public final String tagKey;
    public final String tagScope;
    public final Lazy<LinkUrlResolver> dataSourceProvider;

    /**
     * The same params produce both the URL and the tag string, so the two describe the same
     * catalog request.
     */
    public DrateRenTagLoader(DrateRenCatalogParams params, String tagKey, String tagScope) {
        this.tagParams = params;
        this.tagKey = tagKey;
        this.tagScope = tagScope;
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = SharedFunctions.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayProgramsResponse doWork() throws Exception {
        String url = dataSourceProvider.getValue().resolveUrl(tagParams, tagKey, tagScope);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        // The key string derived from the params is checked and stored under "tag_param" in the
        // request bundle.
        String tag = DrateRenUiHelpers.toKeyString(tagParams);
        request.checkParamKey("tag_param");
        request.bundle.putString("tag_param", tag);
        return QueryHandler.<ReplayProgramsResponse>create(ContextHolder.getContext())
                .setDataSourceRequest(request)
                .setDataSourceClass(SessionDataSource.class)
                .setProcessorClass(DrateRenProgramDbWriter.class)
                .executeSync();
    }

    @Override
    public Koin getKoin() {
        return SharedFunctions.getKoinContext();
    }
}

/*
 * Loads replay programs for a catalog tag. doWork resolves the URL from the catalog params plus
 * the tag key and scope. It stores a key string made from the params by
 * DrateRenUiHelpers.toKeyString under tag_param, and returns the ReplayProgramsResponse from
 * TaskLauncher, which uses SessionDataSource and DrateRenProgramDbWriter. The resolver is looked
 * up in the Koin root scope only on the first doWork call.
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
import app.drateren.db.DrateRenProgramDbWriter;
import app.evvovo.DrateRenCatalogParams;
import app.replay2.ReplayProgramsResponse;
import drateren.ui.DrateRenUiHelpers;
import app.util2.AppUtils;

public final class DrateRenTagLoader extends ConditionalTask<ReplayProgramsResponse> implements KoinComponent {
    public final DrateRenCatalogParams tagParams;
    public final String tagKey;
    public final String tagScope;
    public final Lazy<LinkUrlResolver> dataSourceProvider;

    /**
     * tagKey and tagScope go only to resolveUrl, and the bundle value comes from the params alone.
     */
    public DrateRenTagLoader(DrateRenCatalogParams params, String tagKey, String tagScope) {
        this.tagParams = params;
        this.tagKey = tagKey;
        this.tagScope = tagScope;
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = AppUtils.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayProgramsResponse doWork() throws Exception {
        String url = dataSourceProvider.getValue().resolveUrl(tagParams, tagKey, tagScope);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        String tag = DrateRenUiHelpers.toKeyString(tagParams);
        // The key is passed to checkParamKey first and then written directly into the request
        // bundle, the same pattern used for program_id_param.
        request.checkParamKey("tag_param");
        request.bundle.putString("tag_param", tag);
        TaskLauncher.RequestBuilder<ReplayProgramsResponse> builder = TaskLauncher.create(ContextHolder.getContext());
        builder.request = request;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = DrateRenProgramDbWriter.class;
        return builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

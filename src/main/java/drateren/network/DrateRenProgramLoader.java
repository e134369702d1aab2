/*
 * Loads the most relevant replay programs for one DrateRenMostRelevantRequestParams value. doWork
 * builds the URL from the params through the lazily resolved LinkUrlResolver and attaches the
 * params' program id to the request bundle under program_id_param. It then runs the request
 * through TaskLauncher with SessionDataSource and DrateRenMostRelevantDbWriter.
 */
package drateren.network;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;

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
import app.drateren.db.DrateRenMostRelevantDbWriter;
import app.replay2.ReplayMostRelevantResponse;
import app.util2.AppUtils;

public final class DrateRenProgramLoader extends ConditionalTask<ReplayMostRelevantResponse> implements KoinComponent {
    public final DrateRenMostRelevantRequestParams params;
    public final Lazy<LinkUrlResolver> dataSourceProvider;

    /**
     * params is kept as given and must not be null by the time doWork runs, because doWork reads
     * its program id.
     */
    public DrateRenProgramLoader(DrateRenMostRelevantRequestParams params) {
        this.params = params;
        Scope scope = getKoin().getRootScope();
        dataSourceProvider = AppUtils.lazyValue(() -> scope.get(Reflection.getOrCreateKotlinClass(LinkUrlResolver.class), null, null));
    }

    @Override
    public ReplayMostRelevantResponse doWork() throws Exception {
        String url = dataSourceProvider.getValue().buildDrateRenUrl(params);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION");
        String programId = params.getProgramId();
        // checkParamKey is called with the same key before the value is written straight into the
        // bundle, and the tag loader keeps the same order.
        request.checkParamKey("program_id_param");
        request.bundle.putString("program_id_param", programId);
        TaskLauncher.RequestBuilder<ReplayMostRelevantResponse> builder = TaskLauncher.create(ContextHolder.getContext());
        builder.request = request;
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = DrateRenMostRelevantDbWriter.class;
        return builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

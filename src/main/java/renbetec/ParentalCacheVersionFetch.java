/*
 * Loads the parental settings model from the parental recordings URL through TaskLauncher, using
 * ConfigDefinition as the result class and SessionRequestExecutor as the service. ClientIdResolver
 * runs it through runIfEnabled and treats a null result as an unexpected response.
 */
package renbetec;

import app.account.ApiUrls;
import app.dvr.data.ConfigDefinition;
import app.http3.SessionRequestExecutor;
import functional.Lazy;
import app.parentalcontrol2.RenbeTecSettingsModel;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import org.jetbrains.annotations.NotNull;

public final class ParentalCacheVersionFetch extends ConditionalTask implements KoinComponent {

    public final Lazy<ApiUrls> userApiLazy = AppUtils.lazyValue(new UserApiProvider(getKoin().rootScope, null, null));

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        // Unlike in ParentalRatingGroupsFetch, no cacheable, max-age or force-refresh flag is set
        // on this request.
        builder.request = new DataSourceRequest(userApiLazy.getValue().getParentalRecordingsUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        builder.resultClass = ConfigDefinition.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // The cast fails with ClassCastException if execute yields any other non-null type.
        return (RenbeTecSettingsModel) builder.execute();
    }

    @NotNull
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

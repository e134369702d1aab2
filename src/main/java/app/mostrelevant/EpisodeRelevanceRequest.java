/*
 * Fetches the most relevant episode for one ShowPickerRequest. The constructor stores the request
 * and wraps an ApiServiceProvider bound to a scope taken from the same object that getKoin
 * returns. doWork reads that provider's MessageFormatter, builds a DataSourceRequest from
 * formatDate(requestParams), and hands it to a builder together with SessionDataSource and
 * MostRelevantEpisodeProcessor. It then returns the builder's result as a
 * MostRelevantEpisodeResponse.
 */
package app.mostrelevant;

import async.ConditionalTask;
import auth.SessionDataSource;
import app.picker3.MessageFormatter;
import app.picker.request.ShowPickerRequest;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class EpisodeRelevanceRequest extends ConditionalTask implements zg0.d_2 {

    public final ShowPickerRequest requestParams;
    public final ff0.c_2 apiService;

    public EpisodeRelevanceRequest(ShowPickerRequest requestParams) {
        rf0.Intrinsics.C(requestParams, "requestParams");
        this.requestParams = requestParams;
        apiService = nc0.a.k1((Function0) (new ApiServiceProvider(nc0.a.E0().I, (Qualifier) null, (Function0) null)));
    }

    @Override
    public Object doWork() throws Exception {
        by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest = new by.eltafen.android.xcore.source.DataSourceRequest(
                ((MessageFormatter) this.apiService.getValue()).formatDate(requestParams), "OKHTTP_CACHE_CONTROL_VERSION");
        z3.g.b_2 builder = z3.g.I(app.theme2.CursorUtils.getAppContext());
        builder.Z = SessionDataSource.class;
        builder.I = MostRelevantEpisodeProcessor.class;
        builder.V = dataSourceRequest;
        Object result = builder.I();
        rf0.Intrinsics.checkNotNullExpressionValue(result,
                "with<Any>(ContextHolder.get())\n                .setDataSourceClass(MicroServicesHttpDataSource::class.java)\n                .setProcessorClass(MostRelevantEpisodeProcessor::class.java)\n                .setDataSourceRequest(dataSourceRequest)\n                .executeSync()");
        // The cast depends on MostRelevantEpisodeProcessor.parse, the processor set above,
        // returning a MostRelevantEpisodeResponse.
        return (MostRelevantEpisodeResponse) result;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}

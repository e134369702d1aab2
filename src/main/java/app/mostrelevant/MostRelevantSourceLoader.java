/*
 * Runs as a ConditionalTask that builds a data source request from a TitlePickerRequest, executes
 * it and returns the result as a MostRelevantSourceResponse. A MessageFormatter taken from the
 * Koin root scope turns the request into the string carried by a DataSourceRequest. TaskLauncher
 * then runs that request with SessionDataSource as the service class and
 * MostRelevantSourceProcessor as the result class. getKoin hands back the same app-wide Koin
 * context that the constructor uses.
 */
package app.mostrelevant;

import async.ConditionalTask;
import auth.SessionDataSource;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;
import app.picker3.MessageFormatter;
import app.picker.request.TitlePickerRequest;
import app.query.TaskLauncher;
import app.kotlin.internal.Intrinsics;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

public final class MostRelevantSourceLoader extends ConditionalTask implements KoinComponent {

    public final TitlePickerRequest requestParams;
    public final Lazy clientLazy;

    public MostRelevantSourceLoader(TitlePickerRequest requestParams) {
        Intrinsics.checkNotNullParameter(requestParams, "requestParams");
        this.requestParams = requestParams;
        // The formatter comes from MostRelevantSourceLoaderInitializer, which looks up
        // MessageFormatter in the root scope, and doWork reads it through getValue.
        this.clientLazy = AppUtils.lazyValue(
                new MostRelevantSourceLoaderInitializer(AppUtils.getKoinContext().rootScope, null, null)
        );
    }

    @Override public Object doWork() throws Exception {
        String formatError = (((MessageFormatter) this.clientLazy.getValue())).formatError(this.requestParams);
        DataSourceRequest dataSourceRequest = new DataSourceRequest(formatError, "OKHTTP_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = MostRelevantSourceProcessor.class;
        builder.request = dataSourceRequest;
        // The result is checked to be non-null before the cast, and its type is the class
        // MostRelevantSourceProcessor passes to its base class.
        Object result = builder.execute();
        Intrinsics.checkNotNullExpressionValue(result,
                "with<Any>(ContextHolder.get())\n                .setDataSourceClass(MicroServicesHttpDataSource::class.java)\n                .setProcessorClass(MostRelevantSourceProcessor::class.java)\n                .setDataSourceRequest(dataSourceRequest)\n                .executeSync()");
        return (MostRelevantSourceResponse) result;
    }

    @Override public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

}

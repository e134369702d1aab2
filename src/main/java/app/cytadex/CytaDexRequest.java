/*
 * Background task that fetches the CytaDex details for one show. doWork asks a MessageFormatter,
 * taken from the Koin root scope through a Lazy, to build the request string from the show,
 * source, locale, country, channel and picker parameters. It wraps that string in a
 * DataSourceRequest and runs it through a TaskLauncher builder, with SessionDataSource as the
 * service class and CytaDexProcessor as the result class. It returns the processor's
 * CytaDexResponse.
 */
package app.cytadex;

import async.ConditionalTask;

import auth.SessionDataSource;
import app.braderex.CytaDexResponse;
import app.picker.request.PickerServiceRequestParams;
import app.picker3.MessageFormatter;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import by.eltafen.android.xcore.source.DataSourceRequest;

public final class CytaDexRequest extends ConditionalTask implements KoinComponent {
    public final String sourceId;
    public final String locale;
    public final String countryCode;
    public final String channelId;
    public final PickerServiceRequestParams pickerServiceParams;
    public final String showId;
    public final Lazy service$delegate;

    @Override
    public Object doWork() throws Exception {
        // The formatter comes from KoinServiceInitializer, which asks the root scope for
        // MessageFormatter by class.
        DataSourceRequest request = new DataSourceRequest(((MessageFormatter) this.service$delegate.getValue()).formatDetailedMessage(this.showId, this.sourceId, this.locale, this.countryCode, this.channelId, this.pickerServiceParams), "OKHTTP_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());
        requestBuilder.serviceClass = SessionDataSource.class;
        // CytaDexProcessor builds the result, and that is why the cast to
        // CytaDexResponse below holds.
        requestBuilder.resultClass = CytaDexProcessor.class;
        requestBuilder.request = request;
        // The result is checked for null next; the long string there is only a label for the error
        // message.
        Object result = requestBuilder.execute();
        Intrinsics.checkNotNullExpressionValue(result, "with<Any>(ContextHolder.get())\n                .setDataSourceClass(MicroServicesHttpDataSource::class.java)\n                .setProcessorClass(CytaDexProcessor::class.java)\n                .setDataSourceRequest(dataSourceRequest)\n                .executeSync()");
        // This cast holds because CytaDexProcessor.parse always returns a CytaDexResponse.
        return (CytaDexResponse) result;

    }


    public CytaDexRequest(String showId, String sourceId, String locale, String countryCode, String channelId, PickerServiceRequestParams pickerServiceParams) {
        super();
        // Only showId and pickerServiceParams must be non-null; the source id, locale, country
        // code and channel id may be null and go to the formatter as they are.
        Intrinsics.checkNotNullParameter(showId, "showId");
        Intrinsics.checkNotNullParameter(pickerServiceParams, "pickerServiceParams");
        this.showId = showId;
        this.sourceId = sourceId;
        this.locale = locale;
        this.countryCode = countryCode;
        this.channelId = channelId;
        this.pickerServiceParams = pickerServiceParams;
        // The root scope is taken at construction, though the formatter is read from it only
        // through the delegate in doWork.
        Scope rootScope = getKoin().getRootScope();
        this.service$delegate = AppUtils.lazyValue(new KoinServiceInitializer(rootScope, null, null));
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Zero-argument Koin lookup for the delegate; the qualifier and parameters are discarded, and
     * null is passed for both.
     */
    private static final class KoinServiceInitializer extends Lambda implements Function0 {
        public final Scope koinScope;

        @Override
        public final Object invoke() {
            return this.koinScope.get(Reflection.getOrCreateKotlinClass(MessageFormatter.class), null, null);
        }

        KoinServiceInitializer(Scope koinScope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.koinScope = koinScope;
        }
    }
}

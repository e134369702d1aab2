/*
 * Loads one show page synchronously as a ConditionalTask. doWork asks a MessageFormatter for the
 * request string built from the show id and picker parameters, and wraps it in a
 * DataSourceRequest. It then runs the request through TaskLauncher, with SessionDataSource as the
 * service and ShowPageProcessor as the parser. The formatter comes from a Lazy, so it is only
 * looked up when doWork first reads it, not when the loader is built.
 */
package app.showpage;

import app.picker3.MessageFormatter;
import async.ConditionalTask;
import auth.SessionDataSource;
import kotlin.Lazy;
import app.picker.request.PickerServiceRequestParams;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.theme2.CursorUtils;

public final class ShowPageLoader extends ConditionalTask implements zg0.d_2 {
    public final String showId;
    public final PickerServiceRequestParams pickerServiceParams;
    public final Lazy apiProvider;

    public ShowPageLoader(String showId, PickerServiceRequestParams pickerServiceParams) {
        this.showId = showId;
        this.pickerServiceParams = pickerServiceParams;
        ih0.a scope = nc0.a.E0().I;
        // The scope is read eagerly here, while the formatter lookup waits for the first getValue.
        this.apiProvider = nc0.a.k1(new ShowPageLoader$ApiProviderInitializer(scope, null, null));
    }

    @Override
    public Object doWork() throws Exception {
        Object hostname;
        DataSourceRequest request = new DataSourceRequest(((MessageFormatter) this.apiProvider.getValue()).formatMessage(this.showId, this.pickerServiceParams), "OKHTTP_CACHE_CONTROL_VERSION");
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionDataSource.class;
        builder.resultClass = ShowPageProcessor.class;
        builder.request = request;
        // execute blocks the calling thread; the cast throws ClassCastException if the result
        // is not a ShowPageResponse.
        hostname = builder.execute();
        return (ShowPageResponse) hostname;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}

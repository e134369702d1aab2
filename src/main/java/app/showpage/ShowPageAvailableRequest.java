/*
 * Background task that asks a MessageFormatter for the URL of a show-page availability check and
 * runs it through a data-source builder. The builder uses SessionDataSource and
 * ShowPageAvailableProcessor, and the result is cast to ShowPageAvailableResponse. The formatter
 * comes from ShowPageServiceLazy, which looks it up in the root scope.
 */
package app.showpage;

import async.ConditionalTask;
import auth.SessionDataSource;
import app.picker3.MessageFormatter;
import app.picker.request.PickerServiceRequestParams;

public final class ShowPageAvailableRequest extends ConditionalTask implements zg0.d_2 {

    public final String showId;
    public final PickerServiceRequestParams pickerServiceRequestParams;

    public final ff0.c_2 showService;



    public ShowPageAvailableRequest(String showId,  PickerServiceRequestParams pickerServiceRequestParams) {
        this.showId = showId;
        this.pickerServiceRequestParams = pickerServiceRequestParams;

        ih0.a rootScope = nc0.a.E0().I;

        // The formatter is read through showService.getValue() only when doWork runs.
        this.showService  = nc0.a.k1(new ShowPageServiceLazy(rootScope,null,null));

    }

    @Override
    public Object doWork() throws Exception {
        // formatTitle receives just the show id and picker params; no session check applies here.
        String builderUrl = ((MessageFormatter)this.showService.getValue()).formatTitle(showId, pickerServiceRequestParams);
        by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest = new by.eltafen.android.xcore.source.DataSourceRequest(builderUrl, "OKHTTP_CACHE_CONTROL_VERSION");
        // The data source, processor class and request are set before builder.I() produces the
        // value that is cast and returned.
        z3.g.b_2 builder = z3.g.I(y2.a.w());
        builder.Z = SessionDataSource.class;
        builder.I = ShowPageAvailableProcessor.class;
        builder.V = dataSourceRequest;
        return (ShowPageAvailableResponse)builder.I();
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

}

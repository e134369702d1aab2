/*
 * Background task that asks a MessageFormatter for a URL listing where a show is also available,
 * then runs that URL through a data-source builder that uses SessionDataSource and
 * ShowAlsoAvailableOnProcessor and returns a ShowAlsoAvailableOnResponse. The formatter comes from
 * ShowServiceLazy, which looks it up in the root scope. Source and branding ids reach the
 * formatter only when SessionState reports the session as purchased.
 */
package app.showpage;

import async.ConditionalTask;
import auth.SessionDataSource;
import app.picker3.MessageFormatter;
import app.picker.request.PickerServiceRequestParams;
import app.session5.SessionState;

public final class ShowAlsoAvailableOnRequest extends ConditionalTask implements zg0.d_2 {
    public final String showId;
    public final String sourceId;
    public final String brandingId;
    public final PickerServiceRequestParams pickerServiceParams;
    public final ff0.c_2 showService;

    public ShowAlsoAvailableOnRequest(String showId, String sourceId, String brandingId, PickerServiceRequestParams pickerServiceParams, int defaults) {
        // Bit 2 of defaults drops sourceId and bit 4 drops brandingId. For example, defaults 6
        // nulls both ids and defaults 0 keeps both; no other bit is checked.
        if((defaults & 2) != 0) {
            sourceId = (String)null;
        }

        if((defaults & 4) != 0) {
            brandingId = (String)null;
        }

        this.showId = showId;
        this.sourceId = sourceId;
        this.brandingId = brandingId;
        this.pickerServiceParams = pickerServiceParams;
        ih0.a rootScope = nc0.a.E0().I;
        // The formatter is fetched through showService.getValue() in doWork, not here.
        this.showService = nc0.a.k1(new ShowServiceLazy(rootScope, null, null));
    }

    @Override
    public Object doWork() throws Exception {
        // Without a purchase, null goes to the formatter in place of both ids, so it gets only
        // showId and the picker params.
        boolean canAccessFullInformation = SessionState.getInstance().isPurchased();
        String url = ((MessageFormatter)this.showService.getValue()).formatTemplate(this.showId, canAccessFullInformation ? this.sourceId : (String)null, canAccessFullInformation ? this.brandingId : (String)null, this.pickerServiceParams);
        by.eltafen.android.xcore.source.DataSourceRequest dataSourceRequest = new by.eltafen.android.xcore.source.DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
        // The data source, processor class and request are set on the builder before builder.I()
        // produces the value that is cast and returned.
        z3.g.b_2 builder = z3.g.I(y2.a.w());
        builder.Z = SessionDataSource.class;
        builder.I = ShowAlsoAvailableOnProcessor.class;
        builder.V = dataSourceRequest;
        Object value = builder.I();
        return (ShowAlsoAvailableOnResponse)value;
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}

/*
 * Conditional task that fetches the purchases entitlements resource and returns the processed
 * list. isEnabled ties it to the session's purchased state. doWork builds a cacheable request
 * whose result RentalsProcessor handles and SessionRequestExecutor runs.
 */
package app.bookmarks.store;

import async.ConditionalTask;
import app.cq5.ConfigProvider;
import app.dvr.data.RentalsProcessor;
import oesp.OespUrls;
import app.session5.SessionState;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;

import java.util.List;

public class PurchasesFetchTask extends ConditionalTask {
    public final ff0.c_2<ConfigProvider> purchaseConfig$delegate = lh0.b_2.B(ConfigProvider.class, null, null, 6);

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
        // The path appends purchases then entitlements to the base URL and always sends
        // isAdult=false.
        DataSourceRequest request = new DataSourceRequest(OespUrls.baseBuilder().appendPath("purchases").appendPath("entitlements")
                .appendQueryParameter("isAdult", "false").build().toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        builder.request = request;
        builder.resultClass = RentalsProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // The execute result is cast to List, so a non-list result fails here with
        // ClassCastException.
        return (List) builder.execute();
    }

    @Override
    public boolean isEnabled() {
        return SessionState.getInstance().isPurchased();
    }
}

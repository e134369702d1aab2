/*
 * Network task that fetches a promo feed: doWork builds a DataSourceRequest for url, runs it
 * through SessionRequestExecutor via TaskLauncher with the app context and returns the result as a
 * PromoResponse, while PromoLoader starts it with runIfEnabled and treats any exception as no
 * response.
 */
package app.promo;

import com.ralrevex.orionandroid.xcore.gson.response.PromoResponse;

import async.ConditionalTask;
import app.theme2.CursorUtils;
import dvr.PinCodeFragment;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class PromoRequest extends ConditionalTask {
    public final String url;

    public PromoRequest(String url) {
        this.url = url;
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = new DataSourceRequest(this.url, "OKHTTP_CACHE_CONTROL_VERSION");
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = PinCodeFragment.class;
        return (PromoResponse) builder.execute();
    }
}

/*
 * Runs as a conditional task that posts the loader's ids as JSON to a URL chosen by the subclass.
 * It executes the request through SessionRequestExecutor and returns the rows parsed as
 * EntitledInfoContent. The task is enabled only while the session reports a purchase.
 */
package app.entitlement3;

import android.content.ContentValues;

import com.ralrevex.orionandroid.model.entitlement.MultiEntitledRequest;

import async.ConditionalTask;
import app.content2.EntitledInfoContent;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.SessionRequestExecutor;
import provider2.Provider2;
import app.query.TaskLauncher;
import request.cache.PostRequest;
import app.session5.SessionState;
import app.theme2.CursorUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class EntitlementLoader extends ConditionalTask<ContentValues[]> {

    public final Provider2 gsonProvider;
    public final List<String> ids;

    public EntitlementLoader(Provider2 gsonProvider, List<String> ids) {
        this.gsonProvider = gsonProvider;
        this.ids = ids;
    }

    @Override
    public ContentValues[] doWork() throws Exception {
        String body = gsonProvider.get().toJson(new MultiEntitledRequest(this.ids));
        DataSourceRequest request = new PostRequest(getRequestUrl(), body);
        // The expiry is three minutes (180000 ms). The request is also marked non-cacheable and
        // forced to update.
        request.setCacheExpiration(TimeUnit.MINUTES.toMillis(3));
        request.setCacheable(false);
        request.setForceUpdate(true);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = request;
        builder.resultClass = EntitledInfoContent.class;
        builder.serviceClass = SessionRequestExecutor.class;
        // The cast assumes that the builder returns ContentValues[] for EntitledInfoContent
        // results.
        return (ContentValues[]) builder.execute();
    }

    /**
     * Subclasses supply the endpoint, and the body is built by doWork.
     */
    public abstract String getRequestUrl();

    @Override
    public boolean isEnabled() {
        return SessionState.getInstance().isPurchased();
    }

}

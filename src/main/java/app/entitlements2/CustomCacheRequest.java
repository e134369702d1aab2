/*
 * Task that fetches entitlements from the URL given at construction. doWork builds a
 * DataSourceRequest with the Host title as the X-DRM-Device-ID header. It runs the request through
 * TaskLauncher with SessionRequestExecutor as service class and EntitlementsProcessor as result
 * class, and returns the outcome cast to EntitlementsResult.
 */
package app.entitlements2;

import by.eltafen.android.xcore.source.DataSourceRequest;
import async.ConditionalTask;
import navigation.Host;
import entitlements2.EntitlementsProcessor;
import app.query.TaskLauncher;
import entitlements.model.EntitlementsResult;
import app.theme2.CursorUtils;
import app.http3.SessionRequestExecutor;

public class CustomCacheRequest extends ConditionalTask {

    public final ff0.c_2<Host> deviceId = lh0.b_2.B(Host.class, null, null, 6);
    public final String url;

    public CustomCacheRequest(String url) {
        this.url = url;
    }

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        String id = deviceId.getValue().getTitle();
        // The header key is registered before its value is put, and both use the same name.
        request.addHeaderKey("X-DRM-Device-ID");
        request.headers.putString("X-DRM-Device-ID", id);
        request.started(started);
        // Marked cacheable, unlike the request built in StationEntitlementsLoader.
        request.setCacheable(true);
        request.setTimeout(3000L);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = EntitlementsProcessor.class;
        builder.request = request;
        return (EntitlementsResult) builder.execute();
    }
}

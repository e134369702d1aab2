/*
 * Fetches the network DVR storage quota from the server for purchased, subscribed accounts.
 * isEnabled gates the request. doWork builds the quota URL, forces an uncached fetch, and has
 * QuotaProcessor turn the reply into a QuotaResponse through SessionRequestExecutor. QuotaTask
 * runs it through runIfEnabled.
 */
package app.dvr.ndvr;

import app.dvr.data.QuotaProcessor;
import app.http3.SessionRequestExecutor;
import app.permission.PermissionChecker;
import app.query.TaskLauncher;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import com.ralrevex.orionandroid.xcore.gson.response.ndvr.QuotaResponse;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import oesp.OespUrls;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class QuotaRequest extends ConditionalTask {
    /**
     * Resolved through DependencyResolver; isEnabled reads its subscription flag.
     */
    public final Lazy<PermissionChecker> featureToggles = DependencyResolver.inject(PermissionChecker.class, null, null, 6);

    @Override
    public Object doWork() throws Exception {
        DataSourceRequest request = new DataSourceRequest(
                OespUrls.baseBuilder()
                        .appendPath("networkdvrrecordings")
                        .appendPath("quota")
                        .build()
                        .toString(),
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // Caching is off and an update is forced, so each call goes to the server rather than
        // reusing a stored reply.
        request.setCacheable(false);
        request.setForceUpdate(true);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.request = request;
        builder.resultClass = QuotaProcessor.class;
        builder.serviceClass = SessionRequestExecutor.class;

        Object object = builder.execute();
        // The cast throws ClassCastException if the processor yields another type.
        return (QuotaResponse)object;
    }

    @Override
    public boolean isEnabled() {
        // Both conditions must hold. The session is checked first, so the checker is only read
        // when the session is purchased.
        return SessionState.getInstance().isPurchased() && this.featureToggles.getValue()
                .isSubscribed();
    }
}

/*
 * Task that loads the entitlements of one station. An empty station id yields an EmptyEntitlements
 * result without building any request. Otherwise doWork builds the stations/{id}/entitlements URL,
 * attaches the device id header and runs the request through TaskLauncher. The Host that supplies
 * the device id comes from the Koin context through HostLookup; it is wired up in the constructor
 * and read only in doWork.
 */
package app.entitlements2;

import android.net.Uri;

import by.eltafen.android.xcore.source.DataSourceRequest;
import async.ConditionalTask;
import navigation.Host;
import entitlements2.EntitlementsProcessor;
import app.query.TaskLauncher;
import entitlements.model.EntitlementsResult;
import app.theme2.CursorUtils;
import app.http3.SessionRequestExecutor;
import oesp.OespUrls;
import app.regex.StringUtils;
import app.util2.AppUtils;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

/**
 * Loads the entitlements of a single station.
 */
public final class StationEntitlementsLoader extends ConditionalTask implements zg0.d_2 {
    public final String stationId;
    public final ff0.c_2 deviceIdProvider;

    /**
     * stationId must not be null, since doWork calls length() on it.
     */
    public StationEntitlementsLoader(String stationId) {
        super();
        this.stationId = stationId;
        ih0.a scope = this.getKoin().I;
        deviceIdProvider = AppUtils.lazy(new HostLookup(scope, null, null));
    }

    @Override
    public Object doWork() throws Exception {
        EntitlementsResult result;
        // An empty id returns EmptyEntitlements, whose isEmpty() is always true, so callers still
        // get a result without any network request.
        if (this.stationId.length() == 0) {
            result = new EmptyEntitlements();
        } else {
            Object companion = DataSourceRequest.Companion;
            String id = this.stationId;
            Uri.Builder builder = OespUrls.baseBuilder().appendPath("stations");
            if (StringUtils.isNotEmpty(id)) {
                builder.appendPath(id);
            }
            // For id "42" this yields the OespUrls base path followed by
            // /stations/42/entitlements.
            String url = builder.appendPath("entitlements").build().toString();
            DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
            // The provider is raw-typed, so its value is cast to Host, and its title is sent as
            // the device id header.
            String deviceId = ((Host) deviceIdProvider.getValue()).getTitle();
            request.addHeaderKey("X-DRM-Device-ID");
            request.headers.putString("X-DRM-Device-ID", deviceId);
            request.started(started);
            // Not marked cacheable, unlike CustomCacheRequest, while keeping the same 3000
            // timeout.
            request.setCacheable(false);
            request.setTimeout(3000L);
            TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
            launcher.serviceClass = SessionRequestExecutor.class;
            launcher.resultClass = EntitlementsProcessor.class;
            launcher.request = request;
            result = (EntitlementsResult) launcher.execute();
        }
        return result;
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    // Resolves the device id provider from the Koin scope.
    public static final class HostLookup extends rf0.Lambda implements Function0 {
        public final ih0.a scope;

        public HostLookup(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }

        @Override
        public final Object invoke() {
            return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Host.class), null, null);
        }
    }
}

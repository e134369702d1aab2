/*
 * A conditional task that fetches recording items for one device and one request type. isEnabled
 * requires a recording-service URL from ConfigProvider, a non-empty customer segment and a
 * purchased session. doWork builds a search URL whose query depends on the type and sends it
 * through TaskLauncher, with SessionDataSource as the service and SelroLinProcessor as the result
 * class. It returns the resulting SelroLinItemsResponse. The config, customer and clock come from
 * Lazy fields, backed by the three nested provider lambdas built on the scope from getKoin.
 */
package recordings.cleanup;

import com.ralrevex.orionandroid.model.recordings.ldvr.SelroLinRequestType;

import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.koin.core.qualifier.Qualifier;

import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.session.Customer;
import app.format.IsoDateFormatter;
import time.ClockService;
import oesp.OespUrls;
import auth.SessionDataSource;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.session5.SessionState;
import recording.RecordingCleanupUrlBuilder;
import async.ConditionalTask;
import app.kotlin.internal.j;
import app.kotlin.internal.x_2;

public final
class SelroLinLoader extends ConditionalTask implements zg0.d_2 {

    public final String deviceId;
    public final SelroLinRequestType type;
    public final RecordingCleanupUrlBuilder recordingServiceApi;
    /**
     * Despite its name, this holds the ConfigProvider; isEnabled reads the recording-service URL
     * from it.
     */
    public final Lazy statusHolder;
    public final Lazy profileHolder;
    public final Lazy clockHolder;

    public
    SelroLinLoader(String deviceId, SelroLinRequestType type, RecordingCleanupUrlBuilder recordingServiceApi) {
        j.C(deviceId, "deviceId");
        j.C(type, "type");
        j.C(recordingServiceApi, "recordingServiceApi");
        this.deviceId = deviceId;
        this.type = type;
        this.recordingServiceApi = recordingServiceApi;
        // Each provider keeps only the scope and does its work in invoke, when the Lazy reads it,
        // not during construction.
        ih0.a scope = this.getKoin().I;
        this.statusHolder = AppUtils.lazyValue(new DeviceStateProvider(scope, (Qualifier) null, (Function0) null));
        scope = this.getKoin().I;
        this.profileHolder = AppUtils.lazyValue(new SessionProvider(scope, (Qualifier) null, (Function0) null));
        scope = this.getKoin().I;
        this.clockHolder = AppUtils.lazyValue(new ClockProvider(scope, (Qualifier) null, (Function0) null));
    }

    @Override
    public Object doWork() throws Exception {
        String segment = ((Customer) this.profileHolder.getValue()).getCustomerSegment();

        SelroLinItemsResponse data;
        // A null segment returns null without sending a request. isEnabled also rejects an empty
        // segment, but doWork checks only for null.
        if (segment == null) {
            data = null;
        } else {
            IsoDateFormatter formatter = new IsoDateFormatter();
            String url;
            String deviceId1;
            // Dispatch follows the enum's declaration order. Reordering SelroLinRequestType
            // constants changes which query each type sends, and an added constant reaches the
            // default branch and throws.
            switch (this.type.ordinal()) {
                case 0:
                    deviceId1 = this.deviceId;
                    // Passes "alreadyWatched" as the second argument and leaves both timestamp
                    // arguments null.
                    url = OespUrls.searchUrl(this.recordingServiceApi, "alreadyWatched", (String) null, (String) null, segment, deviceId1, 6,
                            (Object) null);
                    break;
                case 1:
                    deviceId1 = this.deviceId;
                    // 180 * 86400000L is 15,552,000,000 ms, which is 180 days before the clock's
                    // last sync time. The L suffix keeps the product in long, since it exceeds the
                    // int range.
                    url = OespUrls.searchUrl(this.recordingServiceApi, (String) null,
                            formatter.formatGmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", this.getClock().getLastSyncTime() - 180 * 86400000L),
                            (String) null, segment, deviceId1, 5, (Object) null);
                    break;
                case 2:
                    deviceId1 = this.deviceId;
                    // Uses the same argument as case 1, but with the last sync time itself.
                    url = OespUrls.searchUrl(this.recordingServiceApi, (String) null,
                            formatter.formatGmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", this.getClock().getLastSyncTime()),
                            (String) null, segment, deviceId1, 5, (Object) null);
                    break;
                case 3:
                    deviceId1 = this.deviceId;
                    // Here the last sync time goes in the fourth argument instead of the third.
                    url = OespUrls.searchUrl(this.recordingServiceApi, (String) null, (String) null,
                            formatter.formatGmt("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", this.getClock().getLastSyncTime()),
                            segment, deviceId1, 3, (Object) null);
                    break;
                case 4:
                    url = OespUrls.searchUrl(this.recordingServiceApi, (String) null, (String) null, (String) null, segment, this.deviceId, 7,
                            (Object) null);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            by.eltafen.android.xcore.source.DataSourceRequest request = new by.eltafen.android.xcore.source.DataSourceRequest(url, "OKHTTP_CACHE_CONTROL_VERSION");
            // The request, service class and result class must all be set on the builder before
            // execute runs.
            TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
            builder.request = request;
            builder.serviceClass = SessionDataSource.class;
            builder.resultClass = SelroLinProcessor.class;
            // The result is cast to SelroLinItemsResponse, the type SelroLinProcessor is
            // built for.
            data = (SelroLinItemsResponse) builder.execute();
        }

        return data;
    }

    public final ClockService getClock() {
        return (ClockService) this.clockHolder.getValue();
    }

    @Override
    public boolean isEnabled() {
        int status;
        if (((ConfigProvider) this.statusHolder.getValue()).getServiceUrls().getRecordingServiceUrl() != null) {
            status = 1;
        } else {
            status = 0;
        }

        String segment = ((Customer) this.profileHolder.getValue()).getCustomerSegment();
        // An empty segment counts as missing, so a configured URL with segment "" still makes
        // isEnabled return false.
        boolean hasSegment = segment != null && segment.length() != 0;

        return status != 0 && hasSegment && SessionState.getInstance().isPurchased();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }


    public static final class DeviceStateProvider extends Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(x_2.V(ConfigProvider.class), (Qualifier) null, (Function0) null);
        }

        public DeviceStateProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            // super(0) declares a lambda with no arguments, matching Function0. The qualifier and
            // parameters arguments are not stored; invoke passes null for both.
            super(0);
            this.scope = scope;
        }
    }


    public static final class SessionProvider extends Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(x_2.V(Customer.class), (Qualifier) null, (Function0) null);
        }

        /**
         * Same shape as DeviceStateProvider, but passes Customer.class.
         */
        public SessionProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }


    public static final class ClockProvider extends Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            return this.scope.Z(x_2.V(ClockService.class), (Qualifier) null, (Function0) null);
        }

        /**
         * Same shape again with ClockService.class; getClock casts the Lazy's value to that type.
         */
        public ClockProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }
}

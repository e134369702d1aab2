/*
 * Requests the show recording states of type LDVR for a channel and returns the result as a
 * BaseResponse. Config, customer and permission dependencies come lazily from the Koin root scope.
 * The customer segment gates both isEnabled and doWork. Series and CPE ids are null in every
 * instance, so only the segment and the channel id vary between requests.
 */
package app.listing2;

import async.ConditionalTask;
import app.cq5.ConfigProvider;
import app.dvr.data.DvrRecordingShowStateDataSource;
import app.http3.SessionRequestExecutor;
import app.permission.PermissionChecker;
import app.query.TaskLauncher;
import app.recordings.url.RecordingUrlBuilder;
import app.session.Customer;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.xcore.gson.response.BaseResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class RecordingStatusLoader extends ConditionalTask<BaseResponse> implements KoinComponent {
    public final RecordingUrlBuilder recordingManagementApi;
    /**
     * recordingManager yields ConfigProvider, sessionManager yields Customer and featureFlags
     * yields PermissionChecker; each is read through a cast at the point of use.
     */
    public final Lazy recordingManager;
    public final Lazy sessionManager;
    public final String channelId;
    public final String cpeId;
    public final String seriesId;
    public final Lazy featureFlags;

    public RecordingStatusLoader(RecordingUrlBuilder recordingManagementService, String showId, String channelId, String cpeId) {
        super();
        Intrinsics.checkNotNullParameter(recordingManagementService, "recordingManagementServiceApi");
        this.recordingManagementApi = recordingManagementService;
        // the show and CPE ids passed in are not used; both stay null
        this.seriesId = null;
        this.channelId = channelId;
        this.cpeId = null;

        // Each lambda passed to AppUtils.lazyValue calls get on a root scope captured here; a
        // separate lookup of the root scope is made for each of the three dependencies.
        Scope serviceContainer = AppUtils.getKoinContext().getRootScope();
        this.recordingManager = AppUtils.lazyValue(() -> serviceContainer.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), (Qualifier) null, (Function0) null));
        Scope sessionScope = AppUtils.getKoinContext().getRootScope();
        this.sessionManager = AppUtils.lazyValue(() -> sessionScope.get(Reflection.getOrCreateKotlinClass(Customer.class), (Qualifier) null, (Function0) null));
        Scope permissionScope = AppUtils.getKoinContext().getRootScope();
        this.featureFlags = AppUtils.lazyValue(() -> permissionScope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), (Qualifier) null, (Function0) null));
    }

    @Override
    public BaseResponse doWork() throws Exception {
        String show = this.seriesId;

        // A null segment skips the request and returns null. An empty segment is not rejected
        // here, only by isEnabled.
        String customerSegment = ((Customer) sessionManager.getValue()).getCustomerSegment();
        BaseResponse response = null;
        if (customerSegment != null) {
            String cpeId = this.cpeId;
            String channelId = this.channelId;
            // show and cpeId are always null, so segment s and channel c produce the call (s,
            // null, null, c, "LDVR").
            String recordingsUrl = recordingManagementApi.getShowRecordingsUrl(customerSegment, show, cpeId, channelId, "LDVR");

            TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());

            DataSourceRequest request = new DataSourceRequest(recordingsUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");

            boolean shouldFetchAndPersistResponse = true;
            request.setCacheable(shouldFetchAndPersistResponse);


            // checkKey runs before each putString for the same key; CPE_ID and SHOW_ID are stored
            // with null values.
            request.checkKey("CPE_ID");
            request.params.putString("CPE_ID", cpeId);
            request.checkKey("CHANNEL_ID");
            request.params.putString("CHANNEL_ID", channelId);
            String seriesId = this.seriesId;

            request.checkKey("SHOW_ID");
            request.params.putString("SHOW_ID", seriesId);
            // Force update is always set to true here instead of using the inherited forceUpdate
            // flag.
            request.setForceUpdate(true);
            request.params.putSerializable("___processorkey", DvrRecordingShowStateDataSource.class);
            request.params.putSerializable("___datasourcekey", SessionRequestExecutor.class);

            requestBuilder.request = request;
            response = (BaseResponse) requestBuilder.execute();
        }

        return response;

    }


    @Override
    public boolean isEnabled() {

        // The config and segment checks run unconditionally. The return then short-circuits left
        // to right, so SessionState and the permission checker are consulted only after a cache
        // exists and the segment is non-empty.
        ConfigProvider recordingInfoProvider = (ConfigProvider) recordingManager.getValue();

        boolean hasRecordingSettings = recordingInfoProvider.getRecordingStatesCache() != null;
        String customerSegment = ((Customer) sessionManager.getValue()).getCustomerSegment();
        boolean hasCustomerSegment = customerSegment != null && customerSegment.length() != 0;

        return hasRecordingSettings
                && hasCustomerSegment
                && SessionState.getInstance().isPurchased()
                && ((PermissionChecker) featureFlags.getValue()).isDeviceAllowed();

    }

    /**
     * Returns the same Koin context whose root scope supplies the three lazy dependencies.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

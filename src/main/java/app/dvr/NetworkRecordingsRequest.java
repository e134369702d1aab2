/*
 * Fetches one page of network DVR recordings from the backend and stores it through
 * DvrRecordingsProcessor. doWork builds the URL from the filter, sorting and paging fields, plus
 * an optional cpeCollapsing flag read from configuration, and then runs the request through the
 * session executor. isEnabled gates the task on two parental-lock checks. Its three services are
 * lazily resolved from the Koin scope that getKoin supplies.
 */
package app.dvr;

import android.net.Uri;

import app.util2.AppUtils;
import app.cq5.ConfigProvider;
import app.theme2.CursorUtils;
import app.dvr.data.DvrRecordingsProcessor;
import app.http3.SessionRequestExecutor;
import app.permission.PermissionChecker;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.recordings.RecordingSorting;
import app.recordings.RecordingStatus;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.session5.AccountCapabilities;
import oesp.OespUrls;
import app.util.text.StringHelper;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import async.ConditionalTask;
import kotlin.Lazy;

public final class NetworkRecordingsRequest extends ConditionalTask implements zg0.d_2
{
    public final RecordingStatus filter;
    public final RecordingSorting sorting;
    public final boolean isAdult;
    public final int start;
    public final int count;
    public final Lazy ndvrFeatureGate;
    public final Lazy cpeSettings;
    public final Lazy userFeatures;

    // defaultsMask carries Kotlin's default-argument bits: 4 = start, 8 = count, 0x10 = isAdult
    public NetworkRecordingsRequest(RecordingStatus filter, RecordingSorting sorting, int start, int count, boolean isAdult, int defaultsMask) {
        this.filter = filter;
        this.sorting = sorting;
        // Example: a defaultsMask of 12 (4 | 8) ignores the passed start and count and uses 0 and
        // 100.
        this.start = (defaultsMask & 4) != 0 ? 0 : start;
        this.count = (defaultsMask & 8) != 0 ? 100 : count;
        this.isAdult = (defaultsMask & 0x10) != 0 ? false : isAdult;
        // Each service is wrapped lazily, so no lookup happens until doWork or isEnabled first
        // reads it.
        this.ndvrFeatureGate = AppUtils.lazyValue(new ResolveNetworkService(getKoin().I.scope, null, null));
        this.cpeSettings = AppUtils.lazyValue(new ResolveAuthService2(getKoin().I.scope, null, null));
        this.userFeatures = AppUtils.lazyValue(new ResolveQuotaService2(getKoin().I.scope, null, null));
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder rqBuilder = TaskLauncher.create(CursorUtils.getContext());
        Boolean dvrCapabilities = null;
        // cpeCollapsing is sent only when the device check passes. Otherwise dvrCapabilities stays
        // null and the parameter is left out of the URL.
        if (((PermissionChecker) this.userFeatures.getValue()).isDeviceAllowed()) {
            dvrCapabilities = ((ConfigProvider) this.cpeSettings.getValue()).getServiceUrls().isCpeCollapsing();
        }
        RecordingStatus recordingFilter = this.filter;
        RecordingSorting recordingSorting = this.sorting;
        // A null sorting, or a null param value, is sent as an empty sort parameter.
        String sort = recordingSorting == null ? null : recordingSorting.getParamValue();
        if (sort == null) {
            sort = "";
        }
        int startRange = this.start;
        int rangeCount = this.count;
        boolean adult = this.isAdult;
        Uri.Builder builder = OespUrls.baseBuilder().appendPath("networkdvrrecordings").appendQueryParameter("isAdult", String.valueOf(adult));
        // The range is one-based and inclusive. Start 0 with count 100 gives "1-100", and start
        // 100 gives "101-200".
        String range = StringUtils.format("%d-%d", startRange + 1, startRange + rangeCount);
        // plannedOnly is true only for the PLANNED filter. Every other filter, including null,
        // sends false.
        builder = builder.appendQueryParameter("range", range).appendQueryParameter("sort", sort).appendQueryParameter("plannedOnly", recordingFilter == RecordingStatus.PLANNED ? "true" : "false");
        if (dvrCapabilities != null) {
            builder.appendQueryParameter("cpeCollapsing", dvrCapabilities.toString());
        }

        String url = StringHelper.buildUriString(builder, "getRecordingUrl(\n                filter,\n                sorting?.paramValue ?: EMPTY,\n                startRange,\n                count,\n                isAdult,\n                cpeCollapsing\n        )");
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // isAdult is also attached as a request param, apart from the query parameter.
        String params = String.valueOf(this.isAdult);
        request.prepareParam("isAdult");
        request.params.putString("isAdult", params);
        // Only the first page, where start is 0, carries the DELETE_ALL param. Later pages are
        // sent without it.
        if (this.start == 0) {
            String token = "DELETE_ALL";
            request.prepareParam("DELETE_ALL");
            request.params.putString("DELETE_ALL", token);
        }

        // execute returns the processed result directly. The cast below throws if the processor
        // yields anything other than a DvrRecordingsResponse.
        rqBuilder.request = request;
        rqBuilder.resultClass = DvrRecordingsProcessor.class;
        rqBuilder.serviceClass = SessionRequestExecutor.class;
        Object res = rqBuilder.execute();
        return (DvrRecordingsResponse) res;
    }

    @Override
    public boolean isEnabled() {
        // Enabled only when both the feature gate and the user-feature checker report
        // isParentalLocked as true. Reading them resolves both lazy services.
        return ((AccountCapabilities) this.ndvrFeatureGate.getValue()).isParentalLocked() && ((PermissionChecker) this.userFeatures.getValue()).isParentalLocked();
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}

/*
 * Fetches listings for one channel forward in time, from the last sync time up to getLimit() hours
 * later, using the ascending URL. The resolution subset and account id are captured from the
 * session at construction. Each doWork call builds one cached request and runs it through
 * TaskLauncher. ListingContent parses the response, and SessionRequestExecutor is the data source.
 */
package app.details.viewmodel;

import android.content.ContentValues;
import android.text.format.DateUtils;

import app.errors.text.AppUtils;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.listings.url.ListingsUrlApi;
import time.ClockService;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.content2.ListingContent;
import app.http3.SessionRequestExecutor;
import by.eltafen.android.xcore.source.DataSourceRequest;
import async.ConditionalTask;
import di.inject.DependencyResolver;
import kotlin.Lazy;

import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;

public class ListingsWindowLoader extends ConditionalTask<ContentValues[]> {
    /**
     * getLimit() gives the number of hours added to the sync time to get the window end.
     */
    public final Lazy<AccountCapabilities> settingsProvider = DependencyResolver
            .inject(AccountCapabilities.class, null, null, 0x6);
    public final Lazy<ListingsUrlApi> urlProvider = DependencyResolver
            .inject(ListingsUrlApi.class, null, null, 0x6);
    public final Lazy<ClockService> timeProvider = DependencyResolver
            .inject(ClockService.class, null, null, 0x6);
    public final String channelId;
    public final String resolutionSubset;
    public final String accountId;

    public ListingsWindowLoader(String channelId) {
        this.channelId = channelId;

        // These values are fixed per instance. A later session change needs a new loader.
        SessionState sessionState = SessionState.getInstance();
        RecordingResolution resolution = sessionState.getRecordingResolution();
        resolutionSubset = RecordingResolution.getResolutionSubsetString(resolution);
        this.accountId = sessionState.getSubscription().accountId;
    }

    @Override
    public ContentValues[] doWork() throws Exception {
        TaskLauncher.RequestBuilder rawBuilder = TaskLauncher.
                create(CursorUtils.getApplicationContext());
        Object cacheVersion = DataSourceRequest.DEFAULT_VALUE;
        // The sync time is read once and reused for both ends, so start and end refer to the same
        // instant.
        long syncTime = this.timeProvider.getValue().getLastSyncTime();
        // Only the start is rounded to the minute. The end is the raw sync time plus the limit.
        // Example: a limit of 24 gives a window that starts at the sync minute and ends one day
        // after the sync.
        long startTime = AppUtils.roundToMinute(syncTime);
        long endTime = AppUtils.addHoursToTime(syncTime, this.settingsProvider.getValue().getLimit());

        String url = this.urlProvider.getValue().buildMediaGroupAscendingUrl(this.channelId, startTime, endTime, this.resolutionSubset, this.accountId);
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // The request is cached for up to a day, and the task's started flag is passed through.
        request.setCacheEnabled(true);
        request.setStarted(this.started);
        request.setMaxAge(DateUtils.DAY_IN_MILLIS);
        request.extras.putSerializable("___processorkey", ListingContent.class);
        request.extras.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        rawBuilder.request = request;
        // A null response returns null instead of an empty array.
        ListingArrayResponse response = (ListingArrayResponse) rawBuilder.execute();
        return response == null ? null : response.getListings();

    }
}

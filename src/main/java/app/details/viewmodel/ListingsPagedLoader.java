/*
 * Builds one cached request for a channel's listings and runs it synchronously through
 * TaskLauncher, returning the parsed rows as ContentValues. The channel, resolution subset and
 * account id are fixed when the loader is constructed. The time window is read from the clock
 * service on each doWork call. Request extras choose ListingContent as the processor and
 * SessionRequestExecutor as the data source.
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

/**
 * Fetches listings for one channel backwards in time. It covers getLimit() hours before the
 * last sync up to that sync time, using the descending URL.
 */
public class ListingsPagedLoader extends ConditionalTask<ContentValues[]> {
    /**
     * getLimit() supplies the window length in hours.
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

    public ListingsPagedLoader(String channelId) {
        this.channelId = channelId;

        // Session values are read once here and stored in final fields. A loader created before a
        // resolution or subscription change keeps the old values.
        SessionState sessionState = SessionState.getInstance();
        RecordingResolution resolution = sessionState.getRecordingResolution();
        resolutionSubset = RecordingResolution.getResolutionSubsetString(resolution);
        this.accountId = sessionState.getSubscription().accountId;
    }

    @Override
    public ContentValues[] doWork() throws Exception {
        TaskLauncher.RequestBuilder rawBuilder = TaskLauncher
                .create(CursorUtils.getApplicationContext());


        // The hour count comes from getLimit(), as in ListingsWindowLoader.
        long startTime = AppUtils.subtractHoursFromTime(this.timeProvider.getValue()
                .getLastSyncTime(), this.settingsProvider.getValue().getLimit());
        // endTime goes through roundToMinute, while startTime does not. Example: with a limit of
        // 6, the window runs from six hours before the last sync up to that sync time.
        long endTime = AppUtils.roundToMinute(timeProvider.getValue().getLastSyncTime());
        // The descending URL puts the window end at the sync time, so results reach back into the
        // past.
        String url = this.urlProvider.getValue().buildMediaGroupDescendingUrl(this.channelId, startTime, endTime, this.resolutionSubset, this.accountId);

        // The request may be served from cache for up to one day.
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheEnabled(true);
        // Passes this task's started value through to the request.
        request.setStarted(this.started);
        request.setMaxAge(DateUtils.DAY_IN_MILLIS);
        request.extras.putSerializable("___processorkey", ListingContent.class);
        request.extras.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        rawBuilder.request = request;

        // execute() blocks until the request finishes. A null response yields a null array rather
        // than an empty one, so callers must handle null.
        ListingArrayResponse response = (ListingArrayResponse) rawBuilder.execute();
        return response == null ? null : response.getListings();
    }
}

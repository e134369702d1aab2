/*
 * Fetches the listing schedule of one station over a time window. doWork builds the request URL
 * from the station id, the start and end times, and the location of the session subscription. It
 * sends the URL through TaskLauncher as a cacheable DataSourceRequest whose params select
 * ListingContent as the processor and SessionRequestExecutor as the data source. The result comes
 * back as a ListingArrayResponse. The URL API is resolved lazily from the Koin root scope.
 */
package app.listing2;

import async.ConditionalTask;
import app.content2.ListingContent;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.SessionRequestExecutor;
import app.listings.url.ListingsUrlApi;
import app.query.TaskLauncher;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import koin.scope.Scope;
import kotlin.Lazy;
import kotlin.Pair;

public final class ListingScheduleLoader extends ConditionalTask implements KoinComponent {
    public final SessionState horizonConfig;
    public final Lazy listingService;
    /**
     * The first value is passed as the start time and the second as the end time; both are
     * unboxed, so a null component throws a NullPointerException in doWork.
     */
    public final Pair<Long, Long> startEndTimes;
    public final String stationId;

    public ListingScheduleLoader(String stationId, Pair<Long, Long> startEndTimePair) {
        super();
        this.stationId = stationId;
        this.startEndTimes = startEndTimePair;
        Scope scope = AppUtils.getKoinContext().rootScope;
        this.listingService = AppUtils.lazyValue(new ListingServiceKoinLookup(scope, null, null));
        // Only the SessionState instance is captured here; its subscription location is read each
        // time doWork runs.
        this.horizonConfig = SessionState.getInstance();
    }

    @Override
    public Object doWork() throws Exception {
        ListingsUrlApi urlApi = (ListingsUrlApi) this.listingService.getValue();
        String listingUrl = urlApi.buildStationLocationUrl(this.stationId, this.startEndTimes.getFirst().longValue(), this.startEndTimes.getSecond().longValue(), this.horizonConfig.getSubscription().location);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        DataSourceRequest request = new DataSourceRequest(listingUrl, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        request.forceUpdate(false);
        // Cached listings stay valid for one day
        request.setMaxAge(86400000L);
        // The processor and data-source classes travel as serializable params under these exact
        // keys, which TaskLauncher's request handling reads.
        request.params.putSerializable("___processorkey", ListingContent.class);
        request.params.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        builder.request = request;
        // Whatever the launcher returns is cast to ListingArrayResponse; a different result type
        // fails here with a ClassCastException.
        return (ListingArrayResponse) builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

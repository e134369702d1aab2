package app.listing2;

import com.ralrevex.orionandroid.model.base.ListingTimeDetails;
import com.ralrevex.orionandroid.model.listing.ListingArrayResponse;

import async.ConditionalTask;
import app.content2.ListingContent;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.http3.SessionRequestExecutor;
import kotlin.Lazy;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import koin.scope.Scope;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.listings.url.ListingsUrlApi;
import app.util2.AppUtils;

public final class ListingArrayRequest extends ConditionalTask implements KoinComponent {
    public final String stationId;
    public final ListingTimeDetails timeDetails;
    public final String contentId;
    public final Lazy serviceLazy;

    public ListingArrayRequest(String stationId, ListingTimeDetails timeDetails, String contentId) {
        super();
        this.stationId = stationId;
        this.timeDetails = timeDetails;
        this.contentId = contentId;
        Scope scope = AppUtils.getKoinContext().rootScope;
        // The URL service is wrapped in a lazy, so ListingsUrlApi is resolved from the scope on
        // the first doWork rather than at construction.
        serviceLazy = AppUtils.lazyValue(new ListingServiceKoinLookup(scope, null, null));
    }

    @Override
    public Object doWork() throws Exception {
        // timeDetails must be non-null here, because its start and end bound the station listings
        // requested.
        String url = ((ListingsUrlApi) serviceLazy.getValue()).buildStationListingsUrl(stationId,
                timeDetails.getStartTime(), timeDetails.getEndTime(), contentId);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheEnabled(true);
        request.setStarted(forceUpdate);
        // cached for one day
        request.setMaxAge(86400000L);
        request.bundle.putSerializable("___processorkey", ListingContent.class);
        request.bundle.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        builder.request = request;
        return (ListingArrayResponse) builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}

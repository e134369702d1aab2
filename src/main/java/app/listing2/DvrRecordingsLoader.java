/*
 * Background task that fetches the network DVR recordings for one listing. doWork builds the
 * request URL from the listing ID and sets caching, the processor class and the data-source class.
 * It then runs the request through TaskLauncher and returns the result as a DvrRecordingsResponse.
 */
package app.listing2;

import async.ConditionalTask;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.dvr.data.DvrRecordingsProcessor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.http3.SessionRequestExecutor;
import oesp.OespUrls;

public class DvrRecordingsLoader extends ConditionalTask {

    /**
     * Sent as the byListingId query value; fixed at construction.
     */
    public final String mListingId;

    public DvrRecordingsLoader(String listingId) {
        mListingId = listingId;
    }

    @Override
    public Object doWork() throws Exception {
        final TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        final String url = OespUrls.baseBuilder().appendPath("networkdvrrecordings").appendQueryParameter("byListingId", mListingId).build()
                .toString();
        final DataSourceRequest request = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        // forceUpdate is inherited from ConditionalTask and is passed to the request unchanged.
        request.setForceUpdate(forceUpdate);
        // Cache for one day.
        request.setCacheExpiration(86400000L);
        // The processor and executor are given as classes under fixed parameter keys, not as
        // instances.
        request.params.putSerializable("___processorkey", DvrRecordingsProcessor.class);
        request.params.putSerializable("___datasourcekey", SessionRequestExecutor.class);
        builder.request = request;
        // The cast throws ClassCastException if execute returns an object of another type.
        return (DvrRecordingsResponse) builder.execute();
    }
}

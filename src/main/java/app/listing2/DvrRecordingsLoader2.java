/*
 * Fetches the network DVR recordings for one recording id through the data-source request pipeline
 * and returns the result as a DvrRecordingsResponse. doWork builds the URL, stores the id as a
 * request parameter and names the processor and executor classes. It then hands the request to a
 * TaskLauncher builder and executes it.
 */
package app.listing2;

import android.net.Uri;

import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import by.eltafen.android.xcore.source.DataSourceRequest;
import oesp.OespUrls;
import app.dvr.data.DvrRecordingsProcessor;
import app.http3.SessionRequestExecutor;

public class DvrRecordingsLoader2 extends ConditionalTask<DvrRecordingsResponse> {
    public final String recordingId;

    public DvrRecordingsLoader2(String recordingId) {
        super();
        this.recordingId = recordingId;
    }

    @Override
    public DvrRecordingsResponse doWork() throws Exception {
        TaskLauncher.RequestBuilder requestBuilder = TaskLauncher.create(CursorUtils.getContext());
        Object companion = DataSourceRequest.Companion;

        // The result is the base URL plus the segment networkdvrrecordings and the query parameter
        // byRecordingId; for id r1 the query reads byRecordingId=r1.
        Uri.Builder uri = OespUrls.baseBuilder()
                .appendPath("networkdvrrecordings")
                .appendQueryParameter("byRecordingId", recordingId);

        DataSourceRequest request = new DataSourceRequest(uri.build().toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // checkKey runs on PARAM_RECORDING_ID before the id is stored under that key.
        request.checkKey("PARAM_RECORDING_ID");
        request.params.putString("PARAM_RECORDING_ID", recordingId);
        request.setCacheable(true);
        // forceUpdate is the inherited ConditionalTask flag, passed through unchanged. The expiry
        // of 3000 is far shorter than the DateUtils.DAY_IN_MILLIS that MediaItemCacheLoader passes
        // to the same setter.
        request.setForceUpdate(forceUpdate);
        request.setCacheExpiration(3000L);
        // The processor and the executor are named by class under these two keys rather than
        // passed as instances.
        request.params.putSerializable("___processorkey", DvrRecordingsProcessor.class);
        request.params.putSerializable("___datasourcekey", SessionRequestExecutor.class);

        requestBuilder.request = request;

        return (DvrRecordingsResponse) requestBuilder.execute();
    }
}

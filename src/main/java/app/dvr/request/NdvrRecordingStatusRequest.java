package app.dvr.request;

import android.net.Uri;

import app.dvr.data.DvrRecordingsProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import oesp.OespUrls;

/**
 * Reloads the network DVR recording states of one channel; the processor replaces that
 * channel's rows.
 */
public final class NdvrRecordingStatusRequest extends ConditionalTask<DvrRecordingsResponse> {
    public final String stationServiceId;

    public NdvrRecordingStatusRequest(String stationServiceId) {
        this.stationServiceId = stationServiceId;
    }

    @Override
    public DvrRecordingsResponse doWork() throws Exception {
        Uri.Builder builder = OespUrls.baseBuilder().appendPath("networkdvrrecordings").appendQueryParameter("channelId", stationServiceId);
        DataSourceRequest request = new DataSourceRequest(builder.build().toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.params.putString("stationServiceId", stationServiceId);
        request.setCacheable(true);
        request.setForceUpdate(started);
        TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
        launcher.request = request;
        launcher.resultClass = DvrRecordingsProcessor.class;
        launcher.serviceClass = SessionRequestExecutor.class;
        return (DvrRecordingsResponse) launcher.execute();
    }
}

package app.dvr.request;

import app.dvr.data.DvrRecordingsProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import oesp.OespUrls;

/**
 * The full refresh of the network DVR recordings: every stored recording row is replaced by the
 * server's list.
 */
public final class SyncRequest extends ConditionalTask<DvrRecordingsResponse> {

    @Override
    public DvrRecordingsResponse doWork() throws Exception {
        DataSourceRequest request = new DataSourceRequest(OespUrls.networkDvrUrl(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.params.putString("DELETE_ALL", "DELETE_ALL");
        request.setCacheable(true);
        request.setForceUpdate(started);
        TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
        launcher.request = request;
        launcher.resultClass = DvrRecordingsProcessor.class;
        launcher.serviceClass = SessionRequestExecutor.class;
        return (DvrRecordingsResponse) launcher.execute();
    }
}

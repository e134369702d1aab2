/*
 * Talks to the recordings endpoint: doWork fetches the recordings list and parses it with
 * RecordingsSyncHandler, while sendRecordingRequest posts a single request as JSON. Both go
 * through TaskLauncher with SessionRequestExecutor, use the URL from ServiceUrls, are cacheable
 * and time out after 3000 ms.
 */
package app.dvr.recordings;

import com.ralrevex.orionandroid.model.recordings.RecordingRequest;
import com.ralrevex.orionandroid.xcore.gson.response.RecordingResponse;

import app.dvr.data.RecordingsSyncHandler;
import app.http3.SessionRequestExecutor;
import app.parse.gson.EmptyResultCallback;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import app.urls3.ServiceUrls;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import di.inject.DependencyResolver;
import kotlin.Lazy;
import provider2.Provider2;
import request.cache.PostRequest;

public class RecordingsNetworkClient extends ConditionalTask {
    public final Lazy<ServiceUrls> cacheApi = DependencyResolver.inject(ServiceUrls.class,
            null,
            null,
            6);
    /**
     * Supplies the serializer that turns a RecordingRequest into JSON; doWork does not use it.
     */
    public Provider2 requestFactory;

    public RecordingsNetworkClient(final Provider2 requestFactory) {
        super();
        this.requestFactory = requestFactory;
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder b = TaskLauncher.create(CursorUtils.getAppContext());
        DataSourceRequest request = new DataSourceRequest(cacheApi.getValue().recordingsUrl(),
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // The started flag inherited from ConditionalTask decides whether the request forces a
        // data update; DvrSyncExecutable sets it to true.
        request.setForceUpdateData(this.started);
        request.setCacheable(true);
        request.setTimeoutMillis(3000L);
        b.request = request;
        b.resultClass = RecordingsSyncHandler.class;
        b.serviceClass = SessionRequestExecutor.class;
        return (RecordingResponse) b.execute();
    }

    /**
     * Exceptions from serializing or sending propagate to the caller; the response goes to
     * EmptyResultCallback and nothing is returned.
     */
    public void sendRecordingRequest(RecordingRequest request) throws Exception {
        String payload = this.requestFactory.get().toJson(request);
        DataSourceRequest postRequest = new PostRequest(this.cacheApi.getValue().recordingsUrl(), payload);
        postRequest.setCacheable(true);
        postRequest.setTimeoutMillis(3000L);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
        builder.request = postRequest;
        builder.resultClass = EmptyResultCallback.class;
        builder.serviceClass = SessionRequestExecutor.class;
        builder.execute();
    }
}

/*
 * Fetches the playback session info for one network DVR recording and ABR type, and returns it as
 * StreamInfo. The request is gated by ConditionalTask and carries the recording id and ABR type
 * both in the URL and as named request parameters. NdvrRecordingSessionProcessor handles the reply
 * through SessionRequestExecutor.
 */
package app.dvr.ndvr;

import app.dvr.data.NdvrRecordingSessionProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import oesp.OespUrls;
import by.eltafen.android.xcore.source.DataSourceRequest;

public class SessionInfoRequest extends ConditionalTask {
    public final String recordingId;
    public final String abrType;

    public SessionInfoRequest(String recordingId, String abrType) {

        this.recordingId = recordingId;

        this.abrType = abrType;
    }

    @Override
    public Object doWork() throws Exception {

        // Path networkdvrrecordings/<recordingId>/sessionInfo, with abrType as a query parameter.
        DataSourceRequest request = new DataSourceRequest(
                OespUrls.baseBuilder()
                        .appendPath("networkdvrrecordings")
                        .appendPath(recordingId)
                        .appendPath("sessionInfo")
                        .appendQueryParameter("abrType", abrType)
                        .build()
                        .toString(),
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // Each key is registered with addParameterKey before its value is put into parameters.
        request.addParameterKey("NDVR_RECORDING_ID");
        request.parameters.putString("NDVR_RECORDING_ID", recordingId);

        request.addParameterKey("ABR_TYPE");
        request.parameters.putString("ABR_TYPE", abrType);

        // Unlike the quota request, this one may be cached, and it sets a timeout of 3000.
        request.setCacheable(true);
        request.setTimeout(3000L);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = NdvrRecordingSessionProcessor.class;
        builder.request = request;

        Object object = builder.execute();
        // The cast throws if the processor returns anything but StreamInfo.
        return (StreamInfo) object;
    }
}

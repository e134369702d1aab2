package ldvr;

import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;
import oesp.OespUrls;

/**
 * Loads the playback session info of one box (local DVR) recording for one streaming profile;
 * LdvrSessionProcessor stores it in LdvrSessionInfo, where the playback code reads it. The path is
 * the network-recording one (SessionInfoRequest) under localdvrrecordings (guess).
 */
public final class LdvrSessionRequest extends ThrowingTask<Object> {
    public final String recordingId;
    public final String abrType;

    public LdvrSessionRequest(String recordingId, String abrType) {
        this.recordingId = recordingId;
        this.abrType = abrType;
    }

    @Override
    public Object executeChecked() throws Exception {
        DataSourceRequest request = new DataSourceRequest(
                OespUrls.baseBuilder()
                        .appendPath("localdvrrecordings")
                        .appendPath(recordingId)
                        .appendPath("sessionInfo")
                        .appendQueryParameter("abrType", abrType)
                        .build()
                        .toString(),
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.addParameterKey(LdvrSessionProcessor.RECORDING_ID);
        request.parameters.putString(LdvrSessionProcessor.RECORDING_ID, recordingId);
        // Session info is per playback, so it is asked for each time.
        request.setCacheable(false);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = LdvrSessionProcessor.class;
        builder.request = request;
        return builder.execute();
    }
}

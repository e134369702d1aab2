package app.dvr.request;

import android.net.Uri;

import app.dvr.data.DvrRecordingsProcessor;
import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.query.util.StringUtils;
import app.recordings.RecordingStatus;
import app.theme2.CursorUtils;
import async.ConditionalTask;
import by.eltafen.android.xcore.source.DataSourceRequest;
import com.ralrevex.orionandroid.xcore.gson.response.DvrRecordingsResponse;
import oesp.OespUrls;

/**
 * One page (100 recordings from offset) of the network DVR recordings of a show, optionally
 * narrowed to a channel. The processor replaces the show's rows on the first page only.
 */
public final class RecordingsRequest extends ConditionalTask<DvrRecordingsResponse> {
    public final int offset;
    public final String mediaGroupId;
    public final String stationServiceId;
    public final RecordingStatus status;
    public final boolean includeDeleted;
    public final String profileId;

    public RecordingsRequest(int offset, String mediaGroupId, String stationServiceId, RecordingStatus status, boolean includeDeleted, String profileId) {
        this.offset = offset;
        this.mediaGroupId = mediaGroupId;
        this.stationServiceId = stationServiceId;
        this.status = status;
        this.includeDeleted = includeDeleted;
        this.profileId = profileId;
    }

    @Override
    public DvrRecordingsResponse doWork() throws Exception {
        Uri.Builder builder = OespUrls.baseBuilder().appendPath("networkdvrrecordings")
                .appendQueryParameter("byMediaGroupIdForShow", mediaGroupId)
                .appendQueryParameter("plannedOnly", status == RecordingStatus.PLANNED ? "true" : "false")
                .appendQueryParameter("includeDeleted", String.valueOf(includeDeleted))
                // The range is 1-based and inclusive: offset 100 gives "101-200".
                .appendQueryParameter("range", (offset + 1) + "-" + (offset + 100));
        if (StringUtils.hasLength(stationServiceId)) {
            builder.appendQueryParameter("channelId", stationServiceId);
        }
        if (StringUtils.hasLength(profileId)) {
            builder.appendQueryParameter("profileId", profileId);
        }
        DataSourceRequest request = new DataSourceRequest(builder.build().toString(), "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        // Read by DvrRecordingsProcessor to choose the rows this page replaces.
        request.params.putString("cloudRecordingSeasonId", mediaGroupId);
        request.params.putString("stationServiceId", stationServiceId);
        request.params.putString("startRange", String.valueOf(offset + 1));
        request.setCacheable(true);
        request.setForceUpdate(started);
        TaskLauncher.RequestBuilder launcher = TaskLauncher.create(CursorUtils.getContext());
        launcher.request = request;
        launcher.resultClass = DvrRecordingsProcessor.class;
        launcher.serviceClass = SessionRequestExecutor.class;
        return (DvrRecordingsResponse) launcher.execute();
    }
}

/*
 * Sends one edit to the cloud recording service: delete or cancel a single recording, cancel or
 * delete a show or season recording, or create recordings from show, season and show-season ids.
 * The constructor fixes the edit type. execute maps that type either to a DELETE request whose URL
 * is built from the stored id, or to a POST with a JSON body. It then runs the request
 * synchronously and returns the processor's Integer result.
 */
package com.ralrevex.orionandroid.viewmodel.recording.cloud;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.Core;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.Api.Mediaboxes;
import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.xcore.gson.GsonFactory;
import com.ralrevex.orionandroid.xcore.impl.http.DeleteDataSourceRequest;
import com.ralrevex.orionandroid.xcore.impl.http.PostDataSourceRequest;

public class CloudRecordingOptionsExecutable extends BaseExecutable<Integer> {

    private final int editType;

    private String showSeasonId;
    private String singleRecordingId;

    private String showId;
    private String seasonId;

    /**
     * The two single-recording types store recordingId as singleRecordingId; every other type,
     * including the show and season ones, stores it as showSeasonId.
     */
    public CloudRecordingOptionsExecutable(String recordingId, int editType) {
        this.editType = editType;
        if (editType == IRecordingCallType.CANCEL_SINGLE_RECORDING ||
                editType == IRecordingCallType.DELETE_SINGLE_RECORDING) {
            this.singleRecordingId = recordingId;
        } else {
            this.showSeasonId = recordingId;
        }
    }

    /**
     * Always builds a create request; the three ids go into the POST body.
     */
    public CloudRecordingOptionsExecutable(String showId, String seasonId, String showSeasonId) {
        this.showId = showId;
        this.seasonId = seasonId;
        this.showSeasonId = showSeasonId;
        this.editType = IRecordingCallType.CREATE_RECORDINGS;
    }

    @Override
    public Integer execute() throws Exception {
        DataSourceRequest request = null;
        switch (editType) {
            case IRecordingCallType.DELETE_SINGLE_RECORDING:
                request = new DeleteDataSourceRequest(Mediaboxes.getCloudRecordingEditSingleUrl(singleRecordingId, true));
                break;
            case IRecordingCallType.CANCEL_SINGLE_RECORDING:
                request = new DeleteDataSourceRequest(Mediaboxes.getCloudRecordingEditSingleUrl(singleRecordingId, false));
                break;
            // The three show and season cases use the same URL builder and differ only in the last
            // two arguments: (true, null), (null, true) and (true, true).
            case IRecordingCallType.CANCEL_SHOW_SEASON_RECORDING:
                request = new DeleteDataSourceRequest(Mediaboxes.getCloudRecordingEditShowAndSeasonUrl(showSeasonId, true, null));
                break;
            case IRecordingCallType.DELETE_SHOW_SEASON_RECORDING:
                request = new DeleteDataSourceRequest(Mediaboxes.getCloudRecordingEditShowAndSeasonUrl(showSeasonId, null, true));
                break;
            case IRecordingCallType.DELETE_SEASON_CANCEL_EPISODES_BOOKING:
                request = new DeleteDataSourceRequest(Mediaboxes.getCloudRecordingEditShowAndSeasonUrl(showSeasonId, true, true));
                break;
            case IRecordingCallType.CREATE_RECORDINGS:
                // The body is serialised with the shared Gson instance and sent to the base
                // recordings URL.
                String body = GsonFactory.getInstance().toJson(new RecordingPostBody(this, showId, seasonId, showSeasonId));
                request = new PostDataSourceRequest(Mediaboxes.getCloudRecordingBaseUrl(), body);
                break;
        }

        // A type with no case above, such as LOAD_RECORDINGS_LIST, leaves request null, so nothing
        // is sent and the method returns null.
        if (request != null) {
            request.setCacheable(false);
            request.setForceUpdateData(false);

            return (Integer) Core.with(ContextHolder.get()).setDataSourceRequest(request)
                    .setProcessorKey("xcore:schedule:record:processor")
                    .setDataSourceKey("xcore:cloudRecordingHttpAndroidDataSource")
                    .executeSync();
        }

        return null;
    }

}

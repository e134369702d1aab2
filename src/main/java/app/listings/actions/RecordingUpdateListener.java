/*
 * Recording callback for RecordingRequestPresenter. When a recording's mapped status code is not
 * 1, it tells local listeners that the station's recordings changed and removes that station's key
 * through the presenter's recording setup.
 */
package app.listings.actions;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;

import app.actions3.RecordingStatusMapper;
import app.context.ContextHolder;
import app.util.text.StringHelper;

public final class RecordingUpdateListener implements RecordingCallback {
    public final RecordingRequestPresenter owner;

    public RecordingUpdateListener(RecordingRequestPresenter recordingRequestPresenter) {
        this.owner = recordingRequestPresenter;
    }

    @Override
    public final void onRecordingUpdated(RecordingModel recordingModel) {
        RecordingRequestPresenter presenter = this.owner;
        // Status code 1 is ignored entirely: no broadcast is sent and nothing is removed.
        if (RecordingStatusMapper.toStatusCode(recordingModel.getStatus()) != 1) {
            Intent intent = new Intent("UPDATE_RECORDINGS");
            intent.putExtra("station_to_notify", recordingModel.getStationId());
            LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
            // The broadcast is sent before the removal. The removed key is UPDATE_RECORDINGS/
            // followed by the station id, so a station id s gives UPDATE_RECORDINGS/s.
            presenter.recordingSetup.getValue().removeFromWatchlist(StringHelper.newBuilder("UPDATE_RECORDINGS/").append(recordingModel.getStationId()).toString());
        }
    }
}

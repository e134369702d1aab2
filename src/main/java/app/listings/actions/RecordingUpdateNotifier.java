/*
 * Recording callback for RecordingView. When a recording's mapped status code is not 1, it
 * broadcasts a local recordings update carrying the station id and removes that station's key
 * through the view's profileLazy value.
 */
package app.listings.actions;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.model.recordings.RecordingModel;

import app.actions3.RecordingStatusMapper;
import app.context.ContextHolder;
import app.util.text.StringHelper;

public final class RecordingUpdateNotifier implements RecordingCallback {
    public final RecordingView owner;

    public RecordingUpdateNotifier(RecordingView recordingView) {
        this.owner = recordingView;
    }

    @Override
    public final void onRecordingUpdated(RecordingModel recordingModel) {
        RecordingView view = this.owner;
        // A mapped status code of 1 skips both the broadcast and the removal.
        if (RecordingStatusMapper.toStatusCode(recordingModel.getStatus()) != 1) {
            Intent intent = new Intent("UPDATE_RECORDINGS");
            intent.putExtra("station_to_notify", recordingModel.getStationId());
            LocalBroadcastManager.getInstance(ContextHolder.getContext()).sendBroadcast(intent);
            // The key is UPDATE_RECORDINGS/ plus the station id, built after the broadcast has
            // been sent.
            view.profileLazy.getValue().removeFromWatchlist(StringHelper.newBuilder("UPDATE_RECORDINGS/").append(recordingModel.getStationId()).toString());
        }
    }
}

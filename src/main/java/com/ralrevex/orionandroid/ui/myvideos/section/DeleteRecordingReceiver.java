/*
 * Receives the status of a cloud recording delete started by
 * CloudRecordingFragment.deleteRecording. When the request is done, it deletes the matching row
 * from the local CloudRecording table. The start and error callbacks have empty bodies, so after a
 * failure the local row stays.
 */
package com.ralrevex.orionandroid.ui.myvideos.section;

import android.os.Bundle;
import android.os.Handler;

import by.eltafen.android.xcore.ContentProvider;
import by.eltafen.android.xcore.service.StatusResultReceiver;

import com.ralrevex.orionandroid.viewmodel.recording.cloud.ICloudRecordingItem;
import com.ralrevex.orionandroid.xcore.impl.model.CloudRecording;

class DeleteRecordingReceiver extends StatusResultReceiver {

    final CloudRecordingFragment fragment;
    final ICloudRecordingItem item;

    DeleteRecordingReceiver(CloudRecordingFragment recordingFragment1, Handler handler, ICloudRecordingItem recordingItem) {
        super(handler);
        fragment = recordingFragment1;
        item = recordingItem;
    }

    @Override
    public void onDone(Bundle bundle) {
        // The row is matched on recordingId, with the item's id converted by String.valueOf and
        // passed as a bound argument.
        ContentProvider.core().table(CloudRecording.TABLE).where("recordingId = ? ").whereArgs(new String[]{
            String.valueOf(item.getRecordingId())
        }).delete();
    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onStart(Bundle bundle) {
    }

}

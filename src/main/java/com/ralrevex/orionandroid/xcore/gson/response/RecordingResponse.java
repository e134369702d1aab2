package com.ralrevex.orionandroid.xcore.gson.response;

import android.content.ContentValues;

/**
 * The box recordings list (the "recordings" list), parsed by RecordingsSyncHandler.
 */
public class RecordingResponse {

    private ContentValues[] recordings;

    public RecordingResponse() {
    }

    public ContentValues[] getRecordings() {
        return recordings;
    }
}

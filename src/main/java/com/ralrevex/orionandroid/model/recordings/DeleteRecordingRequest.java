package com.ralrevex.orionandroid.model.recordings;

import java.util.List;

/**
 * JSON body of a network recordings delete: the recording ids and whether the delete comes from the
 * delete action (isDeleteEdit, DeleteRecordingsTask) or removes everything (deleteAll, RecordingActionJob).
 * Gson writes the field names as they stand; the names follow the callers' argument names (a guess).
 */
public final class DeleteRecordingRequest {
    public final Boolean isDeleteEdit;
    public final List<String> recordingIds;

    public DeleteRecordingRequest(Boolean isDeleteEdit, List<String> recordingIds) {
        this.isDeleteEdit = isDeleteEdit;
        this.recordingIds = recordingIds;
    }
}

/*
 * Builds cancellable tasks for the recording screens. Each method wraps a worker,
 * DvrRecordingLoader or QuotaLevelTask, in Scheduler.Executors2.computeOn, casts the result to
 * TaskFactory and calls createTask.
 */
package app.dvr.recordings;

import app.dvr.ndvr.DvrRecordingLoader;
import app.dvr.ndvr.QuotaLevelTask;
import dvr.recording.DvrRecordingModel;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

public class RecordingRepository implements RecordingTypeMarker {

    /**
     * All five arguments go unchanged to the DvrRecordingLoader; the returned task yields a
     * DvrRecordingModel.
     */
    public CancellableTask<DvrRecordingModel> scheduleRecording(RecordingState state, String id, String type, Boolean saved, String userId) {

        return ((TaskFactory) Scheduler.Executors2
                .computeOn(new DvrRecordingLoader(state, id, type, saved, userId)))
                .createTask();
    }

    /**
     * Takes no arguments; the task yields the Integer produced by QuotaLevelTask.
     */
    public CancellableTask<Integer> countRecordings() {
        return ((TaskFactory) Scheduler.Executors2
                .computeOn(new QuotaLevelTask()))
                .createTask();
    }
}

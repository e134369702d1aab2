// Stand-in for the data transport's WorkScheduler (com.google.android.datatransport.runtime.scheduling.jobscheduling
// .WorkScheduler) under the name app.transport.runtime uses: asks for an upload of a backend's recorded events.
package scheduler;

import transport.AdvancedRecordingDetailsState;

public interface Uploader {
    void upload(AdvancedRecordingDetailsState request, int attemptNumber);
}

// Stand-in for the data transport's EventStore (com.google.android.datatransport.runtime.scheduling.persistence
// .EventStore) under the name app.transport.runtime uses: records an event for its backend.
package persistence;

import transport.AdvancedRecordingDetailsState;
import transport.TransportEvent;

public interface WorkScheduler {
    void recordEvent(AdvancedRecordingDetailsState request, TransportEvent event);
}

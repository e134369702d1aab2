/*
 * Contract for scheduling a transport event together with its request details; the callback
 * receives the outcome.
 */
package app.transport.runtime;

import transport.AdvancedRecordingDetailsState;
import transport.TransportEvent;

import core.CastSession;

public interface Scheduler {
    void schedule(AdvancedRecordingDetailsState recordingDetails, TransportEvent event, CastSession callback);
}

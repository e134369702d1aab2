/*
 * Turns recording status details into an actions result, for a given type and source or by
 * default.
 */
package app.dvr.box;

import app.dvr.recording.RecordingStatusDetails;
import app.dvr.status.RecordingResult;

public interface ActionListFactory {
    RecordingResult.ActionsResult createActionsForType(
            RecordingStatusDetails statusDetails, String type, String source);

    RecordingResult.ActionsResult createDefaultActions(RecordingStatusDetails statusDetails);
}

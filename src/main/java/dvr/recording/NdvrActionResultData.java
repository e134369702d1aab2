/*
 * Immutable pair of a tracking action type and an action status, with value equality over both.
 */
package dvr.recording;

import app.kotlin.internal.j;
import tracking.ldvr.ActionStatus;
import tracking.ldvr.TrackingActionType;

public final class NdvrActionResultData {
    
    public final TrackingActionType buttonActionType;
    public final ActionStatus recordingActionStatus;
    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NdvrActionResultData)) {
                return false;
            }
            NdvrActionResultData ndvrActionResultData = (NdvrActionResultData) obj;
            // Both fields are compared with ==, that is by reference, not through their equals
            // methods.
            if ((this.buttonActionType == ndvrActionResultData.buttonActionType) && this.recordingActionStatus == ndvrActionResultData.recordingActionStatus) {
                return true;
            }
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // The type's hash times 31 plus the status's hash. For example, hashes 2 and 5 give 2 * 31
        // + 5 = 67.
        return this.recordingActionStatus.hashCode() + (this.buttonActionType.hashCode() * 31);
    }
    
    public NdvrActionResultData(TrackingActionType buttonActionType,
                                ActionStatus recordingActionStatus) {
        j.C(buttonActionType, "buttonActionType");
        j.C(recordingActionStatus, "recordingActionStatus");
        this.buttonActionType = buttonActionType;
        this.recordingActionStatus = recordingActionStatus;
    }
    
    public String toString() {
        return "NdvrActionResultData(buttonActionType=" + this.buttonActionType + ", recordingActionStatus=" + this.recordingActionStatus + ')';
    }
}

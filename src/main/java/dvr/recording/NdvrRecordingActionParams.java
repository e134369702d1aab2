/*
 * Immutable value of eleven fields: action and quota codes; listing, recording, media group and
 * station identifiers; a keep-recording flag; a past-item flag; and channel and program names.
 * equals compares all eleven in declaration order, and hashCode folds them in the same order, so
 * both agree on which fields count.
 */
package dvr.recording;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

public final class NdvrRecordingActionParams {
    
    public final int actionType;
    public final int quotaCode;
    /**
     * May be null: hashCode maps null to 0, and toString prints it as null.
     */
    public final String listingId;
    public final String recordingId;
    public final String recordingMediaGroupId;
    public final String stationId;
    public final String stationServiceId;
    public final boolean isKeepRecordingChecked;
    public final boolean isPastItem;
    public final String channelName;
    public final String programName;
    
    @Override
    public boolean equals(Object obj) {
        // A same-reference call returns true without comparing. Otherwise fields are checked first
        // to last as declared, and the first mismatch returns false.
        if (this != obj) {
            if (!(obj instanceof NdvrRecordingActionParams)) {
                return false;
            }
            NdvrRecordingActionParams ndvrRecordingActionParams = (NdvrRecordingActionParams) obj;
            if (this.actionType != ndvrRecordingActionParams.actionType) {
                return false;
            }
            if (this.quotaCode != ndvrRecordingActionParams.quotaCode) {
                return false;
            }
            if (!j.V(this.listingId, ndvrRecordingActionParams.listingId)) {
                return false;
            }
            if (!j.V(this.recordingId, ndvrRecordingActionParams.recordingId)) {
                return false;
            }
            if (!j.V(this.recordingMediaGroupId, ndvrRecordingActionParams.recordingMediaGroupId)) {
                return false;
            }
            if (!j.V(this.stationId, ndvrRecordingActionParams.stationId)) {
                return false;
            }
            if (!j.V(this.stationServiceId, ndvrRecordingActionParams.stationServiceId)) {
                return false;
            }
            if (this.isKeepRecordingChecked != ndvrRecordingActionParams.isKeepRecordingChecked) {
                return false;
            }
            if (this.isPastItem != ndvrRecordingActionParams.isPastItem) {
                return false;
            }
            if (!j.V(this.channelName, ndvrRecordingActionParams.channelName)) {
                return false;
            }
            if (!j.V(this.programName, ndvrRecordingActionParams.programName)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // For example, actionType 2 and quotaCode 5 give (2 * 31 + 5) * 31 = 2077 before listingId
        // is added.
        int iHashCode = ((this.actionType * 31) + this.quotaCode) * 31;
        String str = this.listingId;
        int iHashCode2 = (iHashCode + (str == null ? 0 : str.hashCode())) * 31;
        // From here each string goes to StringHelper.hashScaled with the running value and 31, and
        // its result becomes the next running value.
        int iHashScaled = StringHelper.hashScaled(this.recordingId, iHashCode2, 31);
        int iHashScaled2 = StringHelper.hashScaled(this.recordingMediaGroupId, iHashScaled, 31);
        int iHashScaled3 = StringHelper.hashScaled(this.stationId, iHashScaled2, 31);
        int iHashScaled4 = StringHelper.hashScaled(this.stationServiceId, iHashScaled3, 31);
        int i = this.isKeepRecordingChecked ? 1 : 0;
        // Each boolean adds 1 or 0, and the sum is multiplied by 31, as for the earlier fields.
        int with = (iHashScaled4 + i) * 31;
        int i2 = this.isPastItem ? 1 : 0;
        // channelName is folded through hashScaled after the isPastItem step, and programName's
        // hash is added last with no multiply.
        return this.programName.hashCode() + StringHelper.hashScaled(this.channelName, (with + i2) * 31, 31);
    }
    
    public NdvrRecordingActionParams(int actionType,
                                     int quotaCode,
                                     String listingId,
                                     String recordingId,
                                     String recordingMediaGroupId,
                                     String stationId,
                                     String stationServiceId,
                                     boolean isKeepRecordingChecked,
                                     boolean isPastItem,
                                     String channelName,
                                     String programName) {
        // listingId is left out here; the six other strings are passed to j.C before any field is
        // set.
        j.C(recordingId, "recordingId");
        j.C(recordingMediaGroupId, "recordingMediaGroupId");
        j.C(stationId, "stationId");
        j.C(stationServiceId, "stationServiceId");
        j.C(channelName, "channelName");
        j.C(programName, "programName");
        this.actionType = actionType;
        this.quotaCode = quotaCode;
        this.listingId = listingId;
        this.recordingId = recordingId;
        this.recordingMediaGroupId = recordingMediaGroupId;
        this.stationId = stationId;
        this.stationServiceId = stationServiceId;
        this.isKeepRecordingChecked = isKeepRecordingChecked;
        this.isPastItem = isPastItem;
        this.channelName = channelName;
        this.programName = programName;
    }
    
    public String toString() {
        return "NdvrRecordingActionParams(actionType=" + this.actionType + ", quotaCode=" + this.quotaCode + ", listingId=" + ((Object) this.listingId) + ", recordingId=" + this.recordingId + ", recordingMediaGroupId=" + this.recordingMediaGroupId + ", stationId=" + this.stationId + ", stationServiceId=" + this.stationServiceId + ", isKeepRecordingChecked=" + this.isKeepRecordingChecked + ", isPastItem=" + this.isPastItem + ", channelName=" + this.channelName + ", programName=" + this.programName + ')';
    }
}

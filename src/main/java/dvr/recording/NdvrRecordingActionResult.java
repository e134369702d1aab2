/*
 * Immutable result of a recording action: a message code, a subscription flag and an optional
 * recording state, with value equality over all three. Two of the constructors go through the
 * bit-mask constructor, which can force the subscription flag.
 */
package dvr.recording;

import com.ralrevex.orionandroid.model.dvr.RecordingState;

public final class NdvrRecordingActionResult {
    
    public final int messageCode;
    public final boolean isSubscribed;
    public final RecordingState recordingState;
    
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof NdvrRecordingActionResult)) {
                return false;
            }
            NdvrRecordingActionResult ndvrRecordingActionResult = (NdvrRecordingActionResult) obj;
            if (this.messageCode != ndvrRecordingActionResult.messageCode) {
                return false;
            }
            if (this.isSubscribed != ndvrRecordingActionResult.isSubscribed) {
                return false;
            }
            // The state is compared by reference, so null equals only null.
            if (this.recordingState != ndvrRecordingActionResult.recordingState) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        int i = this.messageCode * 31;
        int i3 = this.isSubscribed ? 1 : 0;
        int with = (i + i3) * 31;
        RecordingState recordingState = this.recordingState;
        // For example, messageCode 3, isSubscribed true and a null state give (3 * 31 + 1) * 31 +
        // 0 = 2914.
        return with + (recordingState == null ? 0 : recordingState.hashCode());
    }
    
    public NdvrRecordingActionResult(int messageCode, boolean isSubscribed, RecordingState recordingState) {
        this.messageCode = messageCode;
        this.isSubscribed = isSubscribed;
        this.recordingState = recordingState;
    }
    
    // Bit 2 of mask makes isSubscribed true; the passed recording state is kept.
    public NdvrRecordingActionResult(int messageCode, boolean isSubscribed, RecordingState recordingState, int mask) {
        boolean subscribed = (mask & 2) != 0 ? true : isSubscribed;
        this.messageCode = messageCode;
        this.isSubscribed = subscribed;
        this.recordingState = recordingState;
    }
    
    public NdvrRecordingActionResult(int messageCode) {
        // Mask 6 has bit 2 set, so isSubscribed ends up true despite the false passed. Bit 4 is
        // not read by that constructor, and the state is the null passed here.
        this(messageCode, false, (RecordingState) null, 6);
    }
    
    public NdvrRecordingActionResult(int messageCode, boolean isSubscribed) {
        // Mask 4 leaves bit 2 clear, so the given isSubscribed is kept; the state is null.
        this(messageCode, isSubscribed, (RecordingState) null, 4);
    }
    
    public String toString() {
        return "NdvrRecordingActionResult(messageCode=" + this.messageCode + ", isSubscribed=" + this.isSubscribed + ", recordingState=" + this.recordingState + ')';
    }
}

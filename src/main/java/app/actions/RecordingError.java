/*
 * Immutable pair of an error message id and a notification type, with equality and hashing over
 * both fields.
 */
package app.actions;

public final class RecordingError {
    public final int errorMessageId;
    public final int notificationType;


    public RecordingError(int errorMessageId, int notificationType) {
        this.errorMessageId = errorMessageId;
        this.notificationType = notificationType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof RecordingError)) {
            return false;
        } else {
            RecordingError error = (RecordingError) other;
            if (this.errorMessageId != error.errorMessageId) {
                return false;
            } else {
                return this.notificationType == error.notificationType;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is computed as id * 31 + type; for id 2 and type 5 this gives 67. Equal errors
        // always hash alike because equals compares the same two fields.
        int result = this.errorMessageId;
        return result * 31 + this.notificationType;
    }

    @Override
    public String toString() {
        return "RecordingError(errorMessageId=" + this.errorMessageId + ", notificationType=" + this.notificationType + ')';
    }
}

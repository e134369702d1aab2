/*
 * Pairs a result string with error details that may be null, as an immutable value whose equals,
 * hashCode and toString cover both fields in that order.
 */
package app.tracking4;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class PushResultTrackingBundle {
    public final String result;
    public final String errorDetails;

    public PushResultTrackingBundle(String result, String errorDetails) {
        j.C(result, "result");
        this.result = result;
        this.errorDetails = errorDetails;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PushResultTrackingBundle)) {
            return false;
        }
        PushResultTrackingBundle that = (PushResultTrackingBundle) other;
        if (!j.V(result, that.result)) {
            return false;
        }
        if (!j.V(errorDetails, that.errorDetails)) {
            return false;
        }
        return true;
    }

    /**
     * result is hashed with no null check; errorDetails adds 0 when null, so a result hashing to 5
     * with no details gives 5 * 31 = 155.
     */
    public int hashCode() {
        int hash;
        hash = result.hashCode();
        hash = hash * 31 + (errorDetails != null ? errorDetails.hashCode() : 0);
        return hash;
    }

    /**
     * errorDetails and the closing ')' go to StringHelper.appendStringChar instead of the builder
     * chain.
     */
    public String toString() {
        return StringHelper.appendStringChar(
            StringHelper
            .newBuilder("PushResultTrackingBundle(result=")
            .append(result)
            .append(", errorDetails=")
            , errorDetails, ')');
    }
}

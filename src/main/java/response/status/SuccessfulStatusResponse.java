/*
 * Holds a request outcome, a success flag, an int status code and an optional ErrorList, with
 * value-based equals, hashCode and toString over all three fields.
 */
package response.status;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class SuccessfulStatusResponse implements Serializable {
    public final ErrorList errors;
    public final boolean isRequestSuccessful;
    public final int statusCode;

    public SuccessfulStatusResponse(boolean isRequestSuccessful, int statusCode, ErrorList errors) {
        this.isRequestSuccessful = isRequestSuccessful;
        this.statusCode = statusCode;
        this.errors = errors;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SuccessfulStatusResponse)) {
            return false;
        }
        SuccessfulStatusResponse successfulStatusResponse = (SuccessfulStatusResponse) obj;
        if (this.isRequestSuccessful != successfulStatusResponse.isRequestSuccessful) {
            return false;
        }
        if (this.statusCode != successfulStatusResponse.statusCode) {
            return false;
        }
        // Intrinsics.areEqual treats two null lists as equal. Non-null lists compare element by
        // element, and ErrorItem keeps identity equality, so separately parsed error lists are
        // unequal unless both are empty.
        if (!Intrinsics.areEqual(this.errors, successfulStatusResponse.errors)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.isRequestSuccessful ? 1 : 0;
        // Example: true, 200 and null errors give (1*31+200)*31 = 7161, plus 0 for the null list.
        int hashCode2 = (hashCode * 31 + this.statusCode) * 31;
        ErrorList errorList = this.errors;
        return hashCode2 + (errorList == null ? 0 : errorList.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("SuccessfulStatusResponse(isRequestSuccessful=");
        sb.append(this.isRequestSuccessful);
        sb.append(", statusCode=");
        sb.append(this.statusCode);
        sb.append(", errors=");
        // Appends the list's own toString; with null errors the text reads errors=null.
        sb.append(this.errors);
        sb.append(')');
        return sb.toString();
    }
}

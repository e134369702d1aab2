/*
 * A Gson-mapped reply carrying a "response" string and an "error" string, with a getter only for
 * error. equals and hashCode use both fields.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class BoxResponse {

    @SerializedName("response")
    private String responseState;

    @SerializedName("error")
    private String error;

    public final String getError() {
        return this.error;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoxResponse)) {
            return false;
        }
        BoxResponse other = (BoxResponse) obj;
        if (!j.V(this.responseState, other.responseState) || !j.V(this.error, other.error)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // responseState is dereferenced, so it must be non-null, while a null error adds 0. For
        // example, response "ok" with no error hashes to "ok".hashCode() * 31.
        int hashCode = this.responseState.hashCode() * 31;
        String str = this.error;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("BoxResponse(responseState=").append(this.responseState).append(", error="), this.error, ')');
    }
}

/*
 * A Gson-mapped model holding the "id" field, which alone drives equals, hashCode and toString.
 * hashCode dereferences id, so hashing needs id to be non-null.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class AppState {

    @SerializedName("id")
    private String id;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppState)) {
            return false;
        }
        return j.V(this.id, ((AppState) obj).id);
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("AppState(id="), this.id, ')');
    }
}

/*
 * A Gson-mapped wrapper for the "mode" string, exposed by getMode. That field alone drives equals,
 * hashCode and toString. toString labels the value inputMode, not mode.
 */
package app.state.model;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

import app.util.text.StringHelper;

public final class InputMode {

    @SerializedName("mode")
    private String mode;

    public final String getMode() {
        return this.mode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InputMode)) {
            return false;
        }
        return j.V(this.mode, ((InputMode) obj).mode);
    }

    @Override
    public int hashCode() {
        // Needs mode to be non-null, since it is dereferenced here.
        return this.mode.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.appendStringChar(StringHelper.newBuilder("InputMode(inputMode="), this.mode, ')');
    }
}

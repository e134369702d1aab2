/*
 * Immutable single-field value naming a device by uuid, which Gson maps under the JSON key uuid.
 * Equality and hash depend on uuid alone.
 */
package app.parentalcontrol2;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;

import app.kotlin.internal.j;

public final class DeleteDeviceWithPinDisabledModel {
    @SerializedName("uuid")
    private final String uuid;

    public final String getUuid() { return this.uuid; }

    public DeleteDeviceWithPinDisabledModel(String uuid) {
        super();
        // uuid goes through j.C before it is assigned, and hashCode calls uuid.hashCode() with no
        // null guard.
        j.C(uuid, "uuid");
        this.uuid = uuid;
    }

    @Override public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DeleteDeviceWithPinDisabledModel)) return false;
        DeleteDeviceWithPinDisabledModel that = (DeleteDeviceWithPinDisabledModel) other;
        return j.V(this.uuid, that.uuid);
    }

    @Override public int hashCode() {
        return this.uuid.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = StringHelper.newBuilder("DeleteDeviceWithPinDisabledModel(uuid=");
        return StringHelper.appendStringChar(sb, this.uuid, ')');
    }
}

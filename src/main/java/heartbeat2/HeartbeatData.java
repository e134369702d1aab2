/*
 * Gson-mapped heartbeat record with payload, source, status and headers. It exposes getters for
 * payload and headers, and provides field-wise equality, hashing and a text form.
 */
package heartbeat2;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;

import app.kotlin.internal.Intrinsics;

import json.JsonObject;

public final class HeartbeatData {

    @SerializedName("payload")
    private String payload;

    @SerializedName("source")
    private String source;

    @SerializedName("status")
    private int status;

    @SerializedName("headers")
    private JsonObject headers;

    public final String getPayload() {
        return this.payload;
    }

    public final JsonObject getHeaders() {
        return this.headers;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise all four fields must match, and a null field
        // equals only another null.
        if (this != other) {
            if (!(other instanceof HeartbeatData)) {
                return false;
            }
            HeartbeatData data = (HeartbeatData) other;
            if (!Intrinsics.areEqual(this.payload, data.payload) || !Intrinsics.areEqual(this.source, data.source) || this.status != data.status || !Intrinsics.areEqual(this.headers, data.headers)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String payloadValue = this.payload;
        // A null payload or null headers contributes 0 to the hash.
        int payloadHash = (payloadValue == null ? 0 : payloadValue.hashCode()) * 31;
        // Follows the 31-multiplier chain in field order: hashScaled folds source into the running
        // payload hash, then status is added and the sum is scaled again.
        int statusHash = (StringHelper.hashScaled(this.source, payloadHash, 31) + this.status) * 31;
        JsonObject headersValue = this.headers;
        return statusHash + (headersValue != null ? headersValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces text of the form HeartbeatData(payload=..., source=..., status=...,
        // headers=...).
        return StringHelper.newBuilder("HeartbeatData(payload=").append((Object) this.payload).append(", source=").append((Object) this.source).append(", status=").append(this.status).append(", headers=").append(this.headers).append(')').toString();
    }
}

/*
 * Value object for an outgoing batch edit message. It carries a message type, a ClientSource, an
 * ID and LdvrBatchEditData, which Gson writes under messageType, source, id and data. equals
 * compares the four fields in that order. hashCode mixes them with the factor 31, and toString
 * prints all four.
 */
package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

import app.util.text.StringHelper;
import app.kotlin.internal.j;

/**
 * Batch request for deletion.
 */
public final class LdvrBatchEditPayload {

	@SerializedName("messageType")
	private final String messageType;

	@SerializedName("source")
	private final app.prinozo.edit.ClientSource source;

	@SerializedName("id")
	private final String id;

	@SerializedName("data")
	private final app.prinozo.edit.LdvrBatchEditData data;

	public LdvrBatchEditPayload(String messageType, app.prinozo.edit.ClientSource source, String id, app.prinozo.edit.LdvrBatchEditData data) {
		j.C(messageType, "messageType");
		j.C(source, "source");
		j.C(id, "id");
		j.C(data, "data");
		this.messageType = messageType;
		this.source = source;
		this.id = id;
		this.data = data;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof LdvrBatchEditPayload)) {
			return false;
		}
		LdvrBatchEditPayload that = (LdvrBatchEditPayload) other;
		if (!j.V(this.messageType, that.messageType)) {
			return false;
		}
		if (!j.V(this.source, that.source)) {
			return false;
		}
		if (!j.V(this.id, that.id)) {
			return false;
		}
		if (!j.V(this.data, that.data)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// For example, a source hash of 1 and a messageType hash of 2 give (1 + 62) * 31 = 1953.
		// That value is combined with id through StringHelper.hashScaled, and then data's hash is
		// added.
		int sourceHash = (this.source.hashCode() + this.messageType.hashCode() * 31) * 31;
		return this.data.hashCode() + StringHelper.hashScaled(this.id, sourceHash, 31);
	}

	@Override
	public String toString() {
		StringBuilder builder = StringHelper.newBuilder("LdvrBatchEditActionPayload(messageType=");
		builder.append(this.messageType);
		builder.append(", source=");
		builder.append(this.source);
		builder.append(", id=");
		builder.append(this.id);
		builder.append(", data=");
		builder.append(this.data);
		builder.append(')');
		return builder.toString();
	}
}

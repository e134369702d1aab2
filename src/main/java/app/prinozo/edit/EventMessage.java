/*
 * Gson model of an incoming message whose data is a ConflictResponse. The code assigns only null,
 * so any other value comes from deserialization.
 */
package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

public final class EventMessage {
	@SerializedName("messageType")
	private final String messageType = null;

	@SerializedName("source")
	private final ClientSource source = null;

	@SerializedName("id")
	private final String id = null;

	@SerializedName("data")
	private final ConflictResponse data = null;

	public final String getId() {
		return id;
	}

	public final ConflictResponse getData() {
		return data;
	}

	public final String getMessageType() {
		return messageType;
	}

}

package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

/**
 * Envelope for an edit request. The type of the 'data' parameter below depends on the kind of request.
 */
public final class MessageEnvelope<T> {

	/**
	 * Unlike version and data, messageType, source and id go through j.C here. The type of data
	 * depends on the kind of request.
	 */
	public MessageEnvelope(String messageType, ClientSource source, String id, String version, T data) {
		j.C(messageType, "messageType");
		j.C(source, "source");
		j.C(id, "id");
		this.messageType = messageType;
		this.source = source;
		this.id = id;
		this.version = version;
		this.data = data;
	}

	@SerializedName("messageType")
	private final String messageType;

	@SerializedName("source")
	private final ClientSource source;

	@SerializedName("id")
	private final String id;

	@SerializedName("version")
	private final String version;

	@SerializedName("data")
	private final T data;
}

package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

import app.kotlin.internal.j;

/**
 * Identifies the client that sends a message and, optionally, its profile.
 */
public final class ClientSource {
	@SerializedName("clientId")
	private final String clientId;

	@SerializedName("profileId")
	private final String profileId;

	/**
	 * Leaves profileId unset.
	 */
	public ClientSource(String clientId, String profileId, int defaultsMask) {
		j.C(clientId, "clientId");
		this.clientId = clientId;
		this.profileId = null;
	}

	/**
	 * Only clientId is required. A null profileId is stored as is and, under Gson's default
	 * settings, left out of the JSON.
	 */
	public ClientSource(String clientId, String profileId) {
		j.C(clientId, "clientId");
		this.clientId = clientId;
		this.profileId = profileId;
	}
}

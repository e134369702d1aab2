/*
 * Gson model for a conflict reply: the result, what caused the conflict, and the conflicting
 * events. Any field missing from the JSON stays null.
 */
package app.prinozo.edit;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConflictResponse {
	@SerializedName("source")
	private String source;

	@SerializedName("result")
	private String result;

	@SerializedName("conflictCausedBy")
	private String conflictCausedBy;

	@SerializedName("conflicting")
	private List<ConflictingEvent> conflicting;

	public final List<ConflictingEvent> getConflicting() {
		return conflicting;
	}

	public final String getConflictCausedBy() {
		return conflictCausedBy;
	}

	public final String getResult() {
		return result;
	}
}

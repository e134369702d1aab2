/*
 * Holds player state kept as a Serializable value: parameters, model, position, a session history
 * set and two UI flags. The instance initializer gives every new object null references, false
 * flags and an empty insertion-ordered history set. equals, hashCode and toString all cover the
 * same six fields, which gives the class value semantics. The fields are public and mutable, so
 * changing one while the object sits in a hash-based collection changes its hash.
 */
package player.restore;

import functional.Pair;
import kotlin.jvm.internal.Intrinsics;
import playback.LinearPlayerModel;
import playback.PlayerParams;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PlayerRestoreState implements Serializable {
	public PlayerParams playerParams;
	public LinearPlayerModel playerModel;
	public Long position;
	/**
	 * Starts as a LinkedHashSet, so iteration keeps insertion order and an equal pair is stored
	 * only once.
	 */
	public Set<Pair<Integer, String>> playbackSessionHistory;
	public boolean isScreenLocked;
	public boolean isEndOfPlaybackViewAvailable;

	{
		LinkedHashSet<Pair<Integer, String>> linkedHashSet = new LinkedHashSet<>();
		Intrinsics.checkNotNullExpressionValue(linkedHashSet, "playbackSessionHistory");
		this.isScreenLocked = false;
		this.playerParams = null;
		this.playerModel = null;
		this.position = null;
		this.isEndOfPlaybackViewAvailable = false;
		this.playbackSessionHistory = linkedHashSet;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof PlayerRestoreState)) {
			return false;
		}
		PlayerRestoreState other2 = (PlayerRestoreState) other;
		if (this.isScreenLocked != other2.isScreenLocked) {
			return false;
		}
		if (!Intrinsics.areEqual(this.playerParams, other2.playerParams)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.playerModel, other2.playerModel)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.position, other2.position)) {
			return false;
		}
		if (this.isEndOfPlaybackViewAvailable != other2.isEndOfPlaybackViewAvailable) {
			return false;
		}
		if (Intrinsics.areEqual(this.playbackSessionHistory, other2.playbackSessionHistory)) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A true isScreenLocked starts the hash at 1 and a false one at 0.
		int result = this.isScreenLocked ? 1 : 0;
		if (result != 0) {
			result = 1;
		}
		int result2 = (((((result * 31) + (this.playerParams == null ? 0 : this.playerParams.hashCode())) * 31)
				+ (this.playerModel == null ? 0 : this.playerModel.hashCode())) * 31)
				+ (this.position == null ? 0 : this.position.hashCode());
		int endOfPlayback = this.isEndOfPlaybackViewAvailable ? 1 : 0;
		result2 = (result2 * 31) + endOfPlayback;
		// Unlike the nullable fields above, playbackSessionHistory is hashed without a null check,
		// so it must stay non-null.
		return (result2 * 31) + this.playbackSessionHistory.hashCode();
	}

	@Override
	public String toString() {
		// The printed label reads PlayerRestoreInstanceModel rather than the class name.
		StringBuilder stringBuilder = new StringBuilder("PlayerRestoreInstanceModel(isScreenLocked=");
		stringBuilder.append(this.isScreenLocked);
		stringBuilder.append(", playerParams=");
		stringBuilder.append(this.playerParams);
		stringBuilder.append(", playerModel=");
		stringBuilder.append(this.playerModel);
		stringBuilder.append(", position=");
		stringBuilder.append(this.position);
		stringBuilder.append(", isEndOfPlaybackViewAvailable=");
		stringBuilder.append(this.isEndOfPlaybackViewAvailable);
		stringBuilder.append(", playbackSessionHistory=");
		stringBuilder.append(this.playbackSessionHistory);
		stringBuilder.append(')');
		return stringBuilder.toString();
	}
}

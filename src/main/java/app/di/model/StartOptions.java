/*
 * Holds two mutable boolean flags, isCreatedAtStart and override, with value-based equality,
 * hashing and a readable text form. The mask constructor lets a caller supply only some arguments,
 * with unset ones falling back to false.
 */
package app.di.model;

import app.util.text.StringHelper;

public final class StartOptions {

	public boolean isCreatedAtStart;
	public boolean override;

	public StartOptions(boolean isCreatedAtStart, boolean override) {
		this.isCreatedAtStart = isCreatedAtStart;
		this.override = override;
	}

	// Each set bit of the mask makes the matching argument take its default value.
	public StartOptions(boolean isCreatedAtStart, boolean override, int mask) {
		this((mask & 1) != 0 ? false : isCreatedAtStart, (mask & 2) != 0 ? false : override);
	}

	public StartOptions() {
		// Mask 3 sets bits 1 and 2, so both flags start false whatever is passed.
		this(false, false, 3);
	}

	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof StartOptions) {
				StartOptions other = (StartOptions) o;
				if (isCreatedAtStart == other.isCreatedAtStart && override == other.override) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Each flag counts as 0 or 1, so both true gives 1*31+1 = 32.
		return (isCreatedAtStart ? 1 : 0) * 31 + (override ? 1 : 0);
	}

	@Override
	public String toString() {
		return StringHelper.newBuilder("Options(isCreatedAtStart=").append(isCreatedAtStart).append(", override=").append(override).append(")").toString();
	}
}

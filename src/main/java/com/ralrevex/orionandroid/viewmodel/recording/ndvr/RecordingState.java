/*
 * Maps the recording-state strings stored in recording rows to enum constants. Lookup is an exact,
 * case-sensitive scan that falls back to a default, and isPlayableState marks the states whose
 * content can be played.
 */
package com.ralrevex.orionandroid.viewmodel.recording.ndvr;

import androidx.annotation.NonNull;

public enum RecordingState {

	PLANNED("planned"), ONGOING("ongoing"), RECORDED("recorded"), PARTIALLY_RECORDED("partiallyRecorded"),
	FAILED("failed"), REPLACED("replaced"), BLACKOUT("blackout"), QUOTA_EXCEEDED("quotaExceeded"),
	/**
	 * UNDEFINED has the empty key, so resolveBy("") returns UNDEFINED even when a different
	 * default is passed.
	 */
	BOOKING_PENDING("bookingPending"), UNDEFINED("");

	private final String stringKey;

	RecordingState(String key) {
		stringKey = key;
	}

	public static RecordingState resolveBy(String key) {
		return resolveBy(key, UNDEFINED);
	}

	@NonNull
	public static RecordingState resolveBy(String key, RecordingState defaultState) {
		for (RecordingState record : values()) {
			// A null key never matches, because equals(null) is false, so null resolves to the
			// default.
			if (record.getStringKey().equals(key)) {
				return record;
			}
		}
		return defaultState;
	}

	public final String getStringKey() {
		return stringKey;
	}

	public static boolean isPlayableState(String key) {
		return ONGOING.getStringKey().equals(key)
				|| PARTIALLY_RECORDED.getStringKey().equals(key)
				|| RECORDED.getStringKey().equals(key);
	}
}

/*
 * Describes one track of a media item by numeric id, content type, TrackType kind, name and
 * language, plus a selected flag. Every field but isSelected is final, and since equals and
 * hashCode include the flag, changing it changes how the track compares and hashes.
 */
package app.chromecast2;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class ChromeCastMediaTrack {
	public final int trackId;
	public final String contentType;
	public final TrackType trackType;
	public final String trackName;
	public final String language;
	/**
	 * Mutable, so flipping it while the track sits in a hashed collection leaves the track under a
	 * stale hash.
	 */
	public boolean isSelected;

	public ChromeCastMediaTrack(int trackId, String contentType, TrackType trackType, String name, String language, boolean isSelected) {
		this.trackId = trackId;
		this.contentType = contentType;
		this.trackType = trackType;
		this.trackName = name;
		this.language = language;
		this.isSelected = isSelected;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChromeCastMediaTrack)) {
			return false;
		}
		ChromeCastMediaTrack o = (ChromeCastMediaTrack) obj;
		if (trackId != o.trackId) {
			return false;
		}
		if (!j.V(contentType, o.contentType)) {
			return false;
		}
		if (trackType != o.trackType) {
			return false;
		}
		if (!j.V(trackName, o.trackName)) {
			return false;
		}
		if (!j.V(language, o.language)) {
			return false;
		}
		return isSelected == o.isSelected;
	}

	/**
	 * Folds trackId, contentType, trackType, trackName and language with nulls as 0, then adds 1
	 * or 0 for isSelected. Example: trackId 2, every reference null, isSelected true gives 62,
	 * then 1922, 59582, 1847042 and 57258302 after the four multiplies, plus 1, so 57258303.
	 */
	public int hashCode() {
		int result = trackId * 31;
		String str = contentType;
		int i = 0;
		int result2 = (result + (str == null ? 0 : str.hashCode())) * 31;
		TrackType type = trackType;
		if (type == null) {
			result = 0;
		} else {
			result = type.hashCode();
		}
		result = (result2 + result) * 31;
		str = trackName;
		if (str == null) {
			result2 = 0;
		} else {
			result2 = str.hashCode();
		}
		result = (result + result2) * 31;
		str = language;
		if (str != null) {
			i = str.hashCode();
		}
		result = (result + i) * 31;
		return result + (isSelected ? 1 : 0);
	}

	public String toString() {
		StringBuilder sb = StringHelper.newBuilder("ChromeCastMediaTrack(id=");
		sb.append(trackId);
		sb.append(", contentType=");
		sb.append(contentType);
		sb.append(", trackType=");
		sb.append(trackType);
		sb.append(", name=");
		sb.append(trackName);
		sb.append(", language=");
		sb.append(language);
		sb.append(", isSelected=");
		return StringHelper.appendBooleanChar(sb, isSelected, ')');
	}

	public enum TrackType {
		UNKNOWN,
		VIDEO,
		AUDIO,
		TEXT
	}
}

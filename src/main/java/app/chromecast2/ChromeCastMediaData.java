/*
 * Carries the display data for a media item: a title, subtitle and series title, season and
 * episode numbers, an image list, an age rating and a MediaType2 kind. Every field is a final,
 * nullable reference. equals, hashCode and toString cover the eight fields in the same order, so a
 * new field has to go into all three.
 */
package app.chromecast2;

import java.util.List;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class ChromeCastMediaData {

	/**
	 * Kind of item the data describes; equals compares it with ==.
	 */
	public enum MediaType2 {
		GENERIC,
		MOVIE,
		TV_SHOW
	}

	public final String title;
	public final String subTitle;
	public final String seriesTitle;
	public final Long seasonNumber;
	public final Long episodeNumber;
	public final List<String> images;
	public final String ageRating;
	public final MediaType2 type;

	public ChromeCastMediaData(String title, String subTitle, String seriesTitle, Long seasonNumber, Long episodeNumber, List<String> images, String ageRating, MediaType2 type) {
		this.title = title;
		this.subTitle = subTitle;
		this.seriesTitle = seriesTitle;
		this.seasonNumber = seasonNumber;
		this.episodeNumber = episodeNumber;
		this.images = images;
		this.ageRating = ageRating;
		this.type = type;
	}

	public ChromeCastMediaData(String title, String subTitle, String seriesTitle, Long seasonNumber, Long episodeNumber, List images, String ageRating, MediaType2 mediaType, int mask) {
		this.title = null;
		this.subTitle = null;
		this.seriesTitle = null;
		this.seasonNumber = null;
		this.episodeNumber = null;
		this.images = null;
		this.ageRating = null;
		this.type = null;
	}

	/**
	 * Yields an instance whose eight fields are all null, since the delegated constructor sets
	 * each of them to null.
	 */
	public ChromeCastMediaData() {
		this((String) null, (String) null, (String) null, (Long) null, (Long) null, (List) null, (String) null, (MediaType2) null, 255);
	}

	/**
	 * Checks the fields in declared order and returns at the first mismatch; type, an enum, is
	 * compared by reference.
	 */
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChromeCastMediaData)) {
			return false;
		}
		ChromeCastMediaData o = (ChromeCastMediaData) obj;
		if (!j.V(title, o.title)) {
			return false;
		}
		if (!j.V(subTitle, o.subTitle)) {
			return false;
		}
		if (!j.V(seriesTitle, o.seriesTitle)) {
			return false;
		}
		if (!j.V(seasonNumber, o.seasonNumber)) {
			return false;
		}
		if (!j.V(episodeNumber, o.episodeNumber)) {
			return false;
		}
		if (!j.V(images, o.images)) {
			return false;
		}
		if (!j.V(ageRating, o.ageRating)) {
			return false;
		}
		return type == o.type;
	}

	/**
	 * Same multiply-by-31 fold as the other value classes, null counting as 0. Because each null
	 * adds 0 before the next multiplication, an object with only type set hashes to
	 * type.hashCode() alone, while one with only title set, hashing to h, gives h times 31 to the
	 * seventh power. The type term is identity based, so the result can change between JVM runs.
	 */
	public int hashCode() {
		int result;
		// result2 stays 0 unless type is present and becomes the final term, added without a
		// further multiply.
		int result2 = 0;
		String str = title;
		int result3 = (str == null ? 0 : str.hashCode()) * 31;
		str = subTitle;
		if (str == null) {
			result = 0;
		} else {
			result = str.hashCode();
		}
		result = (result3 + result) * 31;
		str = seriesTitle;
		if (str == null) {
			result3 = 0;
		} else {
			result3 = str.hashCode();
		}
		result3 = (result + result3) * 31;
		Long l = seasonNumber;
		if (l == null) {
			result = 0;
		} else {
			result = l.hashCode();
		}
		result = (result3 + result) * 31;
		l = episodeNumber;
		if (l == null) {
			result3 = 0;
		} else {
			result3 = l.hashCode();
		}
		result3 = (result + result3) * 31;
		List<String> list = images;
		if (list == null) {
			result = 0;
		} else {
			result = list.hashCode();
		}
		result = (result3 + result) * 31;
		str = ageRating;
		if (str == null) {
			result3 = 0;
		} else {
			result3 = str.hashCode();
		}
		result3 = (result + result3) * 31;
		MediaType2 mediaType = type;
		if (mediaType != null) {
			result2 = mediaType.hashCode();
		}
		return result3 + result2;
	}

	public String toString() {
		StringBuilder sb = StringHelper.newBuilder("ChromeCastMediaData(title=");
		sb.append(title);
		sb.append(", subTitle=");
		sb.append(subTitle);
		sb.append(", seriesTitle=");
		sb.append(seriesTitle);
		sb.append(", seasonNumber=");
		sb.append(seasonNumber);
		sb.append(", episodeNumber=");
		sb.append(episodeNumber);
		sb.append(", images=");
		sb.append(images);
		sb.append(", ageRating=");
		sb.append(ageRating);
		sb.append(", type=");
		sb.append(type);
		sb.append(')');
		return sb.toString();
	}
}

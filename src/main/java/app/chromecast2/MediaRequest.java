/*
 * Models the two shapes a media load request can take. CafMedia names its content by content id
 * with a stream type and custom JSON; RegularMedia names it by playback URL with a stream type, an
 * optional duration, display MediaData and custom JSON. MediaRequest is an abstract base whose
 * constructor takes an f and keeps nothing, and both nested subclasses pass null to it. Both
 * nested subclasses are final and compare by value over all their fields.
 */
package app.chromecast2;

import java.util.List;

import org.json.JSONObject;

import app.kotlin.internal.f;
import app.kotlin.internal.j;
import app.util.text.StringHelper;
import kotlin.collections.EmptyList;

public abstract class MediaRequest {

	public MediaRequest(f marker) {
	}

	public static final class CafMedia extends MediaRequest {
		public final String contentId;
		public final StreamType streamType;
		public final JSONObject customData;

		public CafMedia(String contentId, StreamType streamType, JSONObject customData) {
			super((f) null);
			j.C(contentId, "contentId");
			j.C(streamType, "streamType");
			j.C(customData, "customData");
			this.contentId = contentId;
			this.streamType = streamType;
			this.customData = customData;
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof CafMedia)) {
				return false;
			}
			CafMedia o = (CafMedia) obj;
			if (!j.V(contentId, o.contentId)) {
				return false;
			}
			// streamType is an enum, so == is enough.
			if (streamType != o.streamType) {
				return false;
			}
			if (!j.V(customData, o.customData)) {
				return false;
			}
			return true;
		}

		/**
		 * Hashes every field with no null check, so a null field would throw a
		 * NullPointerException here. The order is contentId, streamType, customData: (contentId
		 * times 31 plus streamType) times 31 plus customData.
		 */
		public int hashCode() {
			return ((streamType.hashCode() + (contentId.hashCode() * 31)) * 31) + customData.hashCode();
		}

		public String toString() {
			StringBuilder sb = StringHelper.newBuilder("Caf(contentId=");
			sb.append(contentId);
			sb.append(", streamType=");
			sb.append(streamType);
			sb.append(", customData=");
			sb.append(customData);
			sb.append(')');
			return sb.toString();
		}
	}

	public static final class RegularMedia extends MediaRequest {
		public final String playbackUrl;
		public final StreamType streamType;
		public final Long mediaDuration;
		public final MediaData mediaData;
		public final JSONObject customData;

		/**
		 * mediaDuration is the only argument not passed through j.C, and the only field hashCode
		 * treats as nullable.
		 */
		public RegularMedia(String playbackUrl, StreamType streamType, Long mediaDuration, MediaData mediaData, JSONObject customData) {
			super((f) null);
			j.C(playbackUrl, "playbackUrl");
			j.C(streamType, "streamType");
			j.C(mediaData, "mediaData");
			j.C(customData, "customData");
			this.playbackUrl = playbackUrl;
			this.streamType = streamType;
			this.mediaDuration = mediaDuration;
			this.mediaData = mediaData;
			this.customData = customData;
		}

		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof RegularMedia)) {
				return false;
			}
			RegularMedia o = (RegularMedia) obj;
			if (!j.V(playbackUrl, o.playbackUrl)) {
				return false;
			}
			if (streamType != o.streamType) {
				return false;
			}
			if (!j.V(mediaDuration, o.mediaDuration)) {
				return false;
			}
			if (!j.V(mediaData, o.mediaData)) {
				return false;
			}
			if (!j.V(customData, o.customData)) {
				return false;
			}
			return true;
		}

		/**
		 * Fold order is playbackUrl, streamType, mediaDuration, mediaData, customData, multiplying
		 * by 31 before each new term. With duration null, the result is ((playbackUrl times 31
		 * plus streamType) times 31 times 31 plus mediaData) times 31 plus customData, since the
		 * duration step adds 0.
		 */
		public int hashCode() {
			int result;
			int result2 = ((streamType.hashCode() + (playbackUrl.hashCode() * 31)) * 31) + 0;
			Long l = mediaDuration;
			if (l == null) {
				result = 0;
			} else {
				result = l.hashCode();
			}
			return ((((result2 + result) * 31) + mediaData.hashCode()) * 31) + customData.hashCode();
		}

		public String toString() {
			StringBuilder sb = StringHelper.newBuilder("Regular(playbackUrl=");
			sb.append(playbackUrl);
			sb.append(", streamType=");
			sb.append(streamType);
			sb.append(", mediaDuration=");
			sb.append(mediaDuration);
			sb.append(", mediaData=");
			sb.append(mediaData);
			sb.append(", customData=");
			sb.append(customData);
			sb.append(')');
			return sb.toString();
		}

		/**
		 * Display data for a RegularMedia: a title, a subtitle and a list of image strings.
		 */
		public static final class MediaData {
			public final String title;
			public final String subTitle;
			public final List<String> images;

			/**
			 * images is required; the titles may be null.
			 */
			public MediaData(String title, String subTitle, List<String> images) {
				j.C(images, "images");
				this.title = title;
				this.subTitle = subTitle;
				this.images = images;
			}

			/**
			 * The default uses empty strings for both titles rather than null, and Kotlin's shared
			 * EmptyList instance for images.
			 */
			public MediaData() {
				EmptyList emptyImages = EmptyList.INSTANCE;
				j.C(emptyImages, "images");
				this.title = "";
				this.subTitle = "";
				this.images = (List) emptyImages;
			}

			public boolean equals(Object obj) {
				if (this == obj) {
					return true;
				}
				if (!(obj instanceof MediaData)) {
					return false;
				}
				MediaData o = (MediaData) obj;
				if (!j.V(title, o.title)) {
					return false;
				}
				if (!j.V(subTitle, o.subTitle)) {
					return false;
				}
				if (!j.V(images, o.images)) {
					return false;
				}
				return true;
			}

			/**
			 * title and subTitle count as 0 when null, while images is hashed directly and added
			 * last with no further multiply.
			 */
			public int hashCode() {
				int result;
				int result2;
				String str = title;
				if (str == null) {
					result2 = 0;
				} else {
					result2 = str.hashCode();
				}
				result2 *= 31;
				str = subTitle;
				if (str == null) {
					result = 0;
				} else {
					result = str.hashCode();
				}
				result = (result2 + result) * 31;
				return images.hashCode() + result;
			}

			public String toString() {
				StringBuilder sb = StringHelper.newBuilder("MediaData(title=");
				sb.append(title);
				sb.append(", subTitle=");
				sb.append(subTitle);
				sb.append(", images=");
				return StringHelper.appendListChar(sb, images, ')');
			}
		}
	}
}

/*
 * Gson-mapped holder for a title, subtitle and image list, with value equality over all three.
 */
package app.chromecast2;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import app.kotlin.internal.j;
import app.util.text.StringHelper;

public final class ChromeCastMetadata {
	@SerializedName("title")
	private final String title;
	@SerializedName("subtitle")
	private final String subtitle;
	/**
	 * Element type is left open as List<?>; only equals, hashCode and toString read it.
	 */
	@SerializedName("images")
	private final List<?> images;

	/**
	 * Defaults are null titles and an empty list from Collections.emptyList, which cannot be
	 * modified.
	 */
	public ChromeCastMetadata() {
		List<?> images = Collections.emptyList();
		this.title = null;
		this.subtitle = null;
		this.images = images;
	}

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ChromeCastMetadata)) {
			return false;
		}

		ChromeCastMetadata o = (ChromeCastMetadata) obj;

		if (!j.V(this.title, o.title)) {
			return false;
		}
		if (!j.V(this.subtitle, o.subtitle)) {
			return false;
		}
		if (!j.V(this.images, o.images)) {
			return false;
		}
		return true;
	}

	/**
	 * Folds title, subtitle and images with null as 0; the default instance hashes to 1, the empty
	 * list's hash, since both title terms are 0.
	 */
	public int hashCode() {
		int i;
		String str = this.title;
		int result = (str == null ? 0 : str.hashCode()) * 31;
		str = this.subtitle;
		result = (result + (str == null ? 0 : str.hashCode())) * 31;
		List<?> list = this.images;
		if (list != null) {
			i = list.hashCode();
		} else {
			i = 0;
		}
		return result + i;
	}

	public String toString() {
		// The output is labelled Metadata, not the class name.
		StringBuilder sb = StringHelper.newBuilder("Metadata(title=");
		sb.append(this.title);
		sb.append(", subtitle=");
		sb.append(this.subtitle);
		sb.append(", images=");
		return StringHelper.appendListChar(sb, this.images, ')');
	}
}

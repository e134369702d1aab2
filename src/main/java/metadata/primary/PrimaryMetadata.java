/*
 * A mutable value object for one metadata entry, filled field by field by
 * PrimaryMetadataBuilder.buildItem and kept in the builder's TreeSet. Ordering follows the type
 * index. Equality compares only the type, text, age-rating text, image URL and first icon; the
 * second and third icons, the description and the visibility are ignored.
 */
package metadata.primary;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public final class PrimaryMetadata implements MetadataItem {
	@Nullable
	public Drawable icon;

	public Drawable secondIcon;

	public Drawable thirdIcon;

	@Nullable
	public String imageUrl;

	@NonNull
	public final MetadataType type;

	@NonNull
	public CharSequence text;

	@NonNull
	public CharSequence ageRatingText;

	@NonNull
	public CharSequence contentDescription;

	/**
	 * An Android view visibility code. The builder adds an item only when this is not 8 (the value
	 * of View.GONE), and it drops an existing item of the same type when it is 8.
	 */
	public int visibility;

	public PrimaryMetadata(@NonNull MetadataType primaryMetadataType, int visibility) {
		this.type = primaryMetadataType;
		this.visibility = visibility;
		ageRatingText = "";
		contentDescription = "";
		text = "";
	}

	@Override
	public CharSequence getAgeRatingText() {
		return this.ageRatingText;
	}

	@Override
	public CharSequence getTitle() {
		return text;
	}

	@Nullable
	@Override
	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public int compareTo(MetadataItem other) {
		MetadataItem item = other;
		// A lower type index sorts first; otherwise the result is 0 only for an equal item and 1
		// for anything else. Example: duration (5) against age rating (12) gives -1, so duration
		// comes first. Two unequal items of the same type each answer 1 against the other.
		return type.getIndex() < item.getMetadataType().getIndex() ? -1
				: this.equals(item) ? 0 : 1;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other != null && Objects.equals(PrimaryMetadata.class, other.getClass())) {
			PrimaryMetadata metadata = (PrimaryMetadata) other;
			if (type == metadata.type && Objects.equals(text, metadata.text) && Objects.equals(ageRatingText, metadata.ageRatingText) && !(imageUrl != null ? !Objects
					.equals(imageUrl, metadata.imageUrl) : metadata.imageUrl != null)) {
				return icon != null ? Objects.equals(icon, metadata.icon) : metadata.icon
						== null;
			}
		}
		return false;
	}

	@NonNull
	@Override
	public CharSequence getContentDescription() {
		return this.contentDescription;
	}

	@Nullable
	@Override
	public Drawable getIcon() {
		return this.icon;
	}

	/**
	 * Hashes by type index alone, which stays consistent with equals because equal items always
	 * share a type.
	 */
	@Override
	public int hashCode() {
		return type.getIndex();
	}

	@Override
	public Drawable getThirdIcon() {
		return this.thirdIcon;
	}

	@Override
	public Drawable getSecondIcon() {
		return this.secondIcon;
	}

	@Override
	public MetadataType getMetadataType() {
		return type;
	}
}

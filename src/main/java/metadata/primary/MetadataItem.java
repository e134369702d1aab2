/*
 * The read-only view of one metadata entry, implemented by PrimaryMetadata; its title, content
 * description and ordering come through Labeled.
 */
package metadata.primary;

import android.graphics.drawable.Drawable;

import app.recycler3.Labeled;

public interface MetadataItem extends Labeled<MetadataItem> {
	MetadataType getMetadataType();

	CharSequence getAgeRatingText();

	Drawable getIcon();

	String getImageUrl();

	Drawable getSecondIcon();

	Drawable getThirdIcon();
}

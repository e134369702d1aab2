/*
 * The kinds of metadata entry, each carrying an index that fixes display order.
 * PrimaryMetadata.compareTo and hashCode use that index, so the provider logo (-1) sorts first and
 * the age rating (12) sorts last.
 */
package metadata.primary;

public enum MetadataType {
	METADATA_PROVIDER_LOGO(-1),

	METADATA_ADULT(0),

	METADATA_RECORDING(1),

	METADATA_REMINDER(2),

	METADATA_REPLAY(3),

	METADATA_AIRING_DATE(4),

	METADATA_DURATION(5),

	METADATA_SEASONS(6),

	METADATA_YEAR_OF_PRODUCTION(7),


	METADATA_GENRE(8),

	METADATA_SUBGENRE(9),

	METADATA_IMDB_RATING(10),

	METADATA_ACCESSIBILITY(11),

	METADATA_AGE_RATING(12);

	private final int index;

	MetadataType(int typeIndex) {
		this.index = typeIndex;
	}

	public final int getIndex() {
		return this.index;
	}
}

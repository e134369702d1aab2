package metadata;

import media.TrackFormat;

/**
 * What an entry that wraps no other stream answers: no format and no bytes.
 */
public final class MetadataEntryDefaults {

    public static TrackFormat wrappedFormat(MetadataContainer.MetadataEntry entry) {
        return null;
    }

    public static byte[] wrappedBytes(MetadataContainer.MetadataEntry entry) {
        return null;
    }
}

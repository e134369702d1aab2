package metadata;

import android.os.Parcelable;

import media.TrackFormat;

/**
 * Timed metadata of a stream, made of entries such as ID3 frames.
 */
public final class MetadataContainer {

    /** One entry; an entry that wraps another stream gives its format and bytes, others null. */
    public interface MetadataEntry extends Parcelable {
        TrackFormat getWrappedFormat();

        byte[] getWrappedBytes();
    }
}

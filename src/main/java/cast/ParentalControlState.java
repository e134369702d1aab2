package cast;

import android.os.Bundle;

import java.util.List;

import app.parcel2.MediaTrackModel;

/**
 * A cast media item's metadata as ContainerCreator reads it: its images, its values by key and its
 * media type.
 */
public final class ParentalControlState {
    public final List<MediaTrackModel> images;
    public final Bundle values;
    public final int mediaType;

    public ParentalControlState(List<MediaTrackModel> images, Bundle values, int mediaType) {
        this.images = images;
        this.values = values;
        this.mediaType = mediaType;
    }
}

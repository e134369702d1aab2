package cast;

import app.parcel2.MediaTrackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A cast media item's metadata as the image picker sees it: its images (tracks).
 */
public class CastMetadata {
    public final List<MediaTrackModel> tracks = new ArrayList<>();

    public boolean hasTracks() {
        return !tracks.isEmpty();
    }
}

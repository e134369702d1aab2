// Stand-in for the Cast SDK's ImagePicker under the renamed package the app's G3 cast code uses:
// picks one of a media item's images for a request; binder hands the picker to the framework.
package castmedia;

import app.parcel2.MediaTrackModel;
import cast.CastMetadata;

public abstract class MediaSelector {
    public final DownloadTask binder = new DownloadTask(this);

    public abstract MediaTrackModel selectTrack(CastMetadata metadata, SelectionRequest request);
}

package app.parcel2;

import android.net.Uri;
import android.os.Parcelable;

/**
 * One image of a cast media item, as CastOptionsProvider's selector picks it: its URL and size, as
 * ParcelCreator reads them.
 */
public class MediaTrackModel {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaTrackModel> CREATOR = new ParcelCreator();

    public final int version;
    public final Uri url;
    public final int width;
    public final int height;

    public MediaTrackModel(int version, Uri url, int width, int height) {
        this.version = version;
        this.url = url;
        this.width = width;
        this.height = height;
    }
}

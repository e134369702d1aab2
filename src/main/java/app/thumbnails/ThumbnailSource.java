/*
 * Supplies a list of thumbnail tracks.
 */
package app.thumbnails;

import java.util.List;

public interface ThumbnailSource {
    List<ThumbnailTrack> getTracks();
}

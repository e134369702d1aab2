/*
 * A thumbnail file URL with its segments and overall time span.
 */
package app.thumbnails;

import java.util.List;

public interface ThumbnailTrack {
    String getUrl();

    Timestamp2 getStartTime();

    Timestamp2 getEndTime();

    List<ThumbnailSegment> getSegments();
}

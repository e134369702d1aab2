/*
 * One track per URL. Its owner fills the segment list, and the track's start and end times come
 * from the first and last segments.
 */
package app.thumbnails;

import java.util.ArrayList;
import java.util.List;

public class BasicThumbnailTrack implements ThumbnailTrack {

    public final String url;
    public final List<ThumbnailSegment> segments;

    public BasicThumbnailTrack(String url) {
        this.url = url;
        segments = new ArrayList<>();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Timestamp2 getStartTime() {
        // With no segments added, this and getEndTime throw IndexOutOfBoundsException.
        return segments.get(0).getStartTime();
    }

    @Override
    public Timestamp2 getEndTime() {
        return segments.get(segments.size() - 1).getEndTime();
    }

    @Override
    public List<ThumbnailSegment> getSegments() {
        return segments;
    }
}

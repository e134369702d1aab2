/*
 * Read access to a thumbnail's time range and its start and end offsets.
 */
package app.thumbnails;

public interface ThumbnailSegment {

    int getStartOffset();

    Timestamp2 getStartTime();

    Timestamp2 getEndTime();

    int getEndOffset();
}

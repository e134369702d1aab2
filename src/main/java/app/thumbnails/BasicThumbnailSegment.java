/*
 * Immutable value for one thumbnail: its start and end times, plus start and end offsets, all
 * returned unchanged through the ThumbnailSegment getters.
 */
package app.thumbnails;

public class BasicThumbnailSegment implements ThumbnailSegment {

    public final Timestamp2 startTime;
    public final Timestamp2 endTime;
    /**
     * ThumbnailTrackLoader.createSegment fills both offsets from the thumbnail's lower and upper
     * byte strings.
     */
    public final int startOffset;
    public final int endOffset;

    public BasicThumbnailSegment(Timestamp2 startTime, Timestamp2 endTime, int startOffset, int endOffset) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    @Override
    public int getStartOffset() {
        return startOffset;
    }

    @Override
    public Timestamp2 getStartTime() {
        return startTime;
    }

    @Override
    public Timestamp2 getEndTime() {
        return endTime;
    }

    @Override
    public int getEndOffset() {
        return endOffset;
    }
}

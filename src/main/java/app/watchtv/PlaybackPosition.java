/*
 * Immutable value of four long timings for playback: the player position, its position on the
 * timeline, the stream length and the whole show's length. The mask constructor lets callers zero
 * chosen fields. equals, hashCode and toString all cover the same four fields, so two instances
 * with equal numbers behave the same as map keys.
 */
package app.watchtv;

public final class PlaybackPosition {
    public final long playerPosition;

    public final long playerPositionInTimeline;

    public final long streamDuration;

    public final long fullShowDuration;

    /**
     * Parameter order differs from field order: the timeline position comes last here, so
     * positional callers must keep that order.
     */
    public PlaybackPosition(long playerPosition,
                            long streamDuration,
                            long fullShowDuration,
                            long playerPositionInTimeline) {

        this.playerPosition = playerPosition;
        this.streamDuration = streamDuration;
        this.fullShowDuration = fullShowDuration;
        this.playerPositionInTimeline = playerPositionInTimeline;
    }

    public PlaybackPosition() {
        // Mask 15 is 0b1111, which sets all four bits, so every field ends as 0.
        this(0L, 0L, 0L, 0L, 15);
    }

    // each set bit in mask replaces the matching argument with 0
    public PlaybackPosition(long playerPosition,
            long streamDuration,
            long fullShowDuration,
            long playerPositionInTimeline,
            int mask) {
        // Example: mask 0x6 zeroes streamDuration and fullShowDuration and keeps both positions;
        // bits above 0x8 are ignored.
        this(
                ((mask & 0x1) != 0) ? 0 : playerPosition,
                ((mask & 0x2) != 0) ? 0 : streamDuration,
                ((mask & 0x4) != 0) ? 0 : fullShowDuration,
                ((mask & 0x8) != 0) ? 0 : playerPositionInTimeline
        );
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlaybackPosition)) return false;

        PlaybackPosition that = (PlaybackPosition)other;

        if (playerPosition != that.playerPosition) return false;
        if (streamDuration != that.streamDuration) return false;
        if (fullShowDuration != that.fullShowDuration) return false;
        if (playerPositionInTimeline != that.playerPositionInTimeline) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-based combination of the same fields that equals compares, so hash and
        // equality stay consistent.
        int result = Long.hashCode(playerPosition);
        result = 31 * result + Long.hashCode(streamDuration);
        result = 31 * result + Long.hashCode(fullShowDuration);
        result = 31 * result + Long.hashCode(playerPositionInTimeline);
        return result;
    }

    @Override
    public String toString() {
        return  new StringBuilder()
                .append("PlaybackPosition(playerPosition=").append(this.playerPosition).append(", ")
                .append("streamDuration=").append(this.streamDuration).append(", ")
                .append("fullShowDuration=").append(this.fullShowDuration).append(", ")
                .append("playerPositionInTimeline=").append(this.playerPositionInTimeline).append(')')
                .toString();
    }

}

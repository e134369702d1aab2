package com.ralrevex.orionandroid.viewmodel.watchtv;

/**
 * The value class and builder AutoValue generates for PlaybackPosition.
 */
final class AutoValue_PlaybackPosition extends PlaybackPosition {

    private final long playerPosition;
    private final long streamDuration;
    private final long playerPositionInTimeline;

    private AutoValue_PlaybackPosition(long playerPosition, long streamDuration, long playerPositionInTimeline) {
        this.playerPosition = playerPosition;
        this.streamDuration = streamDuration;
        this.playerPositionInTimeline = playerPositionInTimeline;
    }

    @Override
    public long getPlayerPosition() {
        return playerPosition;
    }

    @Override
    public long getStreamDuration() {
        return streamDuration;
    }

    @Override
    public long getPlayerPositionInTimeline() {
        return playerPositionInTimeline;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PlaybackPosition)) {
            return false;
        }
        PlaybackPosition that = (PlaybackPosition) o;
        return playerPosition == that.getPlayerPosition() && streamDuration == that.getStreamDuration()
                && playerPositionInTimeline == that.getPlayerPositionInTimeline();
    }

    @Override
    public int hashCode() {
        return ((Long.hashCode(playerPosition) * 1000003) ^ Long.hashCode(streamDuration)) * 1000003
                ^ Long.hashCode(playerPositionInTimeline);
    }

    static final class Builder extends PlaybackPosition.PlaybackPositionBuilder {

        private Long playerPosition;
        private Long streamDuration;
        private Long playerPositionInTimeline;

        Builder() {
        }

        @Override
        public PlaybackPosition.PlaybackPositionBuilder playerPosition(long playerPosition) {
            this.playerPosition = playerPosition;
            return this;
        }

        @Override
        public PlaybackPosition.PlaybackPositionBuilder streamDuration(long streamDuration) {
            this.streamDuration = streamDuration;
            return this;
        }

        @Override
        public PlaybackPosition.PlaybackPositionBuilder playerPositionInTimeline(long playerPositionInTimeline) {
            this.playerPositionInTimeline = playerPositionInTimeline;
            return this;
        }

        @Override
        public PlaybackPosition autoBuild() {
            if (playerPosition == null || streamDuration == null || playerPositionInTimeline == null) {
                throw new IllegalStateException("Missing required properties:"
                        + (playerPosition == null ? " playerPosition" : "")
                        + (streamDuration == null ? " streamDuration" : "")
                        + (playerPositionInTimeline == null ? " playerPositionInTimeline" : ""));
            }
            return new AutoValue_PlaybackPosition(playerPosition, streamDuration, playerPositionInTimeline);
        }
    }
}

/*
 * Immutable AutoValue implementation of IStreamModel.IPlaybackPosition. builder sets all three
 * fields to 0L first, so build works even if a caller sets none of them. The nested builder adapts
 * the interface's setX and build methods to AutoValue's property setters and autoBuild.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class PlaybackPosition implements IStreamModel.IPlaybackPosition {
    public static IStreamModel.IPlaybackPosition.Builder builder() {
        return new AutoValue_PlaybackPosition.Builder().playerPosition(0L).streamDuration(0L).playerPositionInTimeline(0L);
    }

    @AutoValue.Builder
    abstract static class PlaybackPositionBuilder implements IStreamModel.IPlaybackPosition.Builder {
        public abstract PlaybackPosition.PlaybackPositionBuilder playerPosition(long playerPosition);

        public abstract PlaybackPosition.PlaybackPositionBuilder streamDuration(long streamDuration);

        public abstract PlaybackPosition.PlaybackPositionBuilder playerPositionInTimeline(long playerPositionInTimeline);

        /**
         * Each adapter returns the builder typed as the interface, so a chain of calls stays on
         * IStreamModel.IPlaybackPosition.Builder.
         */
        public IStreamModel.IPlaybackPosition.Builder setPlayerPosition(long playerPosition) {
            return this.playerPosition(playerPosition);
        }

        public IStreamModel.IPlaybackPosition.Builder setStreamDuration(long streamDuration) {
            return this.streamDuration(streamDuration);
        }

        public IStreamModel.IPlaybackPosition.Builder setPlayerPositionInTimeline(long playerPositionInTimeline) {
            return this.playerPositionInTimeline(playerPositionInTimeline);
        }

        public abstract PlaybackPosition autoBuild();

        public IStreamModel.IPlaybackPosition build() {
            return this.autoBuild();
        }

        /**
         * Package-private so that only AutoValue_PlaybackPosition.Builder in this package can
         * subclass it.
         */
        PlaybackPositionBuilder() {
        }
    }
}

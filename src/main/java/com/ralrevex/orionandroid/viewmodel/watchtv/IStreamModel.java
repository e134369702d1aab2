/*
 * Describes a playback stream's state as immutable values built through builders: playback
 * position, station id, live flag, start-over and scrub availability, and a permission model. Impl
 * hands out builders backed by StreamModel and provides update helpers that copy an existing model
 * field by field into a new builder, change one value and build a new instance, leaving the
 * original unchanged. IPlaybackPosition nests the player position figures with its own builder,
 * backed by PlaybackPosition, whose fields start at zero.
 */
package com.ralrevex.orionandroid.viewmodel.watchtv;

import androidx.annotation.NonNull;

import com.ralrevex.orionandroid.viewmodel.titlecard.entitlements.IPermissionModel;

public interface IStreamModel {
    @NonNull
    IStreamModel.IPlaybackPosition getPlaybackPosition();

    String getStationId();

    boolean isStartOverAvailable();

    boolean isLive();

    boolean isScrubAvailable();

    @NonNull
    IPermissionModel getPermissionModel();

    final class Impl {
        private Impl() {
        }

        public static IStreamModel.Builder getBuilder() {
            return StreamModel.builder();
        }

        /**
         * Returns a new model in which only the playback position differs from streamModel.
         */
        public static IStreamModel updatePlaybackPosition(IStreamModel streamModel, IStreamModel.IPlaybackPosition playbackPosition) {
            return toBuilder(streamModel).setPlaybackPosition(playbackPosition).build();
        }

        public static IStreamModel updateStartOverAvailability(IStreamModel streamModel, boolean isStartOverAvailable) {
            return toBuilder(streamModel).setStartOverAvailable(isStartOverAvailable).build();
        }

        /**
         * Copies all six fields. A field added to IStreamModel must be copied here too, or every
         * update helper will lose its value.
         */
        private static IStreamModel.Builder toBuilder(IStreamModel streamModel) {
            return getBuilder().setPlaybackPosition(streamModel.getPlaybackPosition()).setStationId(streamModel.getStationId()).setStartOverAvailable(streamModel.isStartOverAvailable()).setLive(streamModel.isLive()).setScrubAvailable(streamModel.isScrubAvailable()).setPermissionModel(streamModel.getPermissionModel());
        }

        /**
         * Only the live flag is set; every other field keeps whatever value StreamModel.builder
         * starts with.
         */
        public static IStreamModel getEmptyLiveModel() {
            return getBuilder().setLive(true).build();
        }
    }

    interface Builder {
        IStreamModel.Builder setPlaybackPosition(IStreamModel.IPlaybackPosition playbackPosition);

        IStreamModel.Builder setStationId(String stationId);

        IStreamModel.Builder setStartOverAvailable(boolean startOverAvailable);

        IStreamModel.Builder setLive(boolean live);

        IStreamModel.Builder setScrubAvailable(boolean scrubAvailable);

        IStreamModel.Builder setPermissionModel(IPermissionModel permissionModel);

        IStreamModel build();
    }

    interface IPlaybackPosition {
        long getPlayerPosition();

        long getStreamDuration();

        long getPlayerPositionInTimeline();

        final class Impl {
            private Impl() {
            }

            /**
             * Each call returns a new builder with player position, stream duration and timeline
             * position all set to 0.
             */
            public static IStreamModel.IPlaybackPosition.Builder getBuilder() {
                return PlaybackPosition.builder();
            }
        }

        interface Builder {
            IStreamModel.IPlaybackPosition.Builder setPlayerPosition(long playerPosition);

            IStreamModel.IPlaybackPosition.Builder setStreamDuration(long streamDuration);

            IStreamModel.IPlaybackPosition.Builder setPlayerPositionInTimeline(long playerPositionInTimeline);

            IStreamModel.IPlaybackPosition build();
        }
    }
}

package com.ralrevex.orionandroid.viewmodel.titlecard.entitlements;

import java.io.Serializable;

/**
 * What an entitled user may do while playing an item: play it, scrub forward, restart it, watch
 * it as replay. Serializable like IPermissions.
 */
public interface IPermissionModel extends Serializable {

    boolean isPlaybackEntitled();

    boolean isFastForwardEntitled();

    boolean isSkipForwardEntitled();

    boolean isReplayEntitled();

    boolean isRestartEntitled();

    interface Builder {

        Builder setPlaybackEntitled(boolean playbackEntitled);

        Builder setFastForwardEntitled(boolean fastForwardEntitled);

        Builder setSkipForwardEntitled(boolean skipForwardEntitled);

        Builder setReplayEntitled(boolean replayEntitled);

        Builder setRestartEntitled(boolean restartEntitled);

        IPermissionModel build();
    }

    final class Impl implements IPermissionModel, Builder {

        private boolean playbackEntitled;
        private boolean fastForwardEntitled;
        private boolean skipForwardEntitled;
        private boolean replayEntitled;
        private boolean restartEntitled;

        private Impl() {
        }

        /**
         * A builder with every permission granted; callers take away what the entitlements deny.
         */
        public static Builder getEntitledBuilder() {
            return new Impl()
                    .setPlaybackEntitled(true)
                    .setFastForwardEntitled(true)
                    .setSkipForwardEntitled(true)
                    .setReplayEntitled(true)
                    .setRestartEntitled(true);
        }

        @Override
        public boolean isPlaybackEntitled() {
            return playbackEntitled;
        }

        @Override
        public boolean isFastForwardEntitled() {
            return fastForwardEntitled;
        }

        @Override
        public boolean isSkipForwardEntitled() {
            return skipForwardEntitled;
        }

        @Override
        public boolean isReplayEntitled() {
            return replayEntitled;
        }

        @Override
        public boolean isRestartEntitled() {
            return restartEntitled;
        }

        @Override
        public Builder setPlaybackEntitled(boolean playbackEntitled) {
            this.playbackEntitled = playbackEntitled;
            return this;
        }

        @Override
        public Builder setFastForwardEntitled(boolean fastForwardEntitled) {
            this.fastForwardEntitled = fastForwardEntitled;
            return this;
        }

        @Override
        public Builder setSkipForwardEntitled(boolean skipForwardEntitled) {
            this.skipForwardEntitled = skipForwardEntitled;
            return this;
        }

        @Override
        public Builder setReplayEntitled(boolean replayEntitled) {
            this.replayEntitled = replayEntitled;
            return this;
        }

        @Override
        public Builder setRestartEntitled(boolean restartEntitled) {
            this.restartEntitled = restartEntitled;
            return this;
        }

        /**
         * A copy, so later changes to the builder leave the built model as it was.
         */
        @Override
        public IPermissionModel build() {
            Impl model = new Impl();
            model.playbackEntitled = playbackEntitled;
            model.fastForwardEntitled = fastForwardEntitled;
            model.skipForwardEntitled = skipForwardEntitled;
            model.replayEntitled = replayEntitled;
            model.restartEntitled = restartEntitled;
            return model;
        }
    }
}

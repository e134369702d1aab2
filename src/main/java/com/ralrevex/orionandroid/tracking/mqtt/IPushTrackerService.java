package com.ralrevex.orionandroid.tracking.mqtt;

import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerState;
import com.ralrevex.orionandroid.model.boxes.eos.model.PlayerStatePush;

import org.koin.java.KoinJavaComponent;

import app.tracking4.BoxTrackingBundle;
import app.tracking4.PushResultTrackingBundle;
import app.tracking5.PushTracker;

/**
 * Tracks a push to an EOS box: pending until the box answers, at once with its result, or the
 * pending one's result updated. The app's PushTracker does the work.
 */
public interface IPushTrackerService {

    void enqueueTrack(BoxTrackingBundle boxTrackingBundle, PlayerState playerState);

    void executeTrack(BoxTrackingBundle boxTrackingBundle, PlayerState playerState, PushResultTrackingBundle pushResultTrackingBundle);

    void updateTrackStatus(String result, String errorDetails);

    final class Impl {
        private Impl() {
        }

        public static IPushTrackerService getInstance() {
            final PushTracker tracker = KoinJavaComponent.get(PushTracker.class);
            return new IPushTrackerService() {
                @Override
                public void enqueueTrack(BoxTrackingBundle boxTrackingBundle, PlayerState playerState) {
                    tracker.trackPending(boxTrackingBundle, toPush(playerState));
                }

                @Override
                public void executeTrack(BoxTrackingBundle boxTrackingBundle, PlayerState playerState, PushResultTrackingBundle pushResultTrackingBundle) {
                    tracker.trackPush(boxTrackingBundle, toPush(playerState), pushResultTrackingBundle);
                }

                @Override
                public void updateTrackStatus(String result, String errorDetails) {
                    tracker.updateResult(result, errorDetails);
                }
            };
        }

        /** The pushed state as the tracker takes it (no video URL or branding provider). */
        static PlayerStatePush toPush(PlayerState playerState) {
            return new PlayerStatePush(playerState.getContentType(), playerState.getRelativePosition(), playerState.getContentDetails(), null, null);
        }
    }
}

package com.ralrevex.orionandroid.recordings;

import org.koin.java.KoinJavaComponent;

import recording.state.RecordingStateController;

/**
 * The older screens' name for the recording state cache, which the app keeps as its
 * RecordingStateController: start observes the recordings and refreshes them now, and the listeners
 * hear each change of the recording states.
 */
public interface IRecordingStateCacheManager {

    void start();

    void addRecordindStateChangedListener(IDvrStateChangeListener listener);

    void removeRecordindStateChangedListener(IDvrStateChangeListener listener);

    interface IDvrStateChangeListener extends RecordingStateController.StateListener {
    }

    final class Impl implements IRecordingStateCacheManager {

        private final RecordingStateController controller;

        private Impl(RecordingStateController controller) {
            this.controller = controller;
        }

        public static IRecordingStateCacheManager get() {
            return new Impl(KoinJavaComponent.get(RecordingStateController.class));
        }

        @Override
        public void start() {
            controller.startObserving(true);
        }

        @Override
        public void addRecordindStateChangedListener(IDvrStateChangeListener listener) {
            controller.addListener(listener);
        }

        @Override
        public void removeRecordindStateChangedListener(IDvrStateChangeListener listener) {
            controller.removeListener(listener);
        }
    }

    final class Impl_2 {

        private Impl_2() {
        }

        public static IRecordingStateCacheManager get() {
            return Impl.get();
        }
    }
}

// Stand-in for the Conviva player-analytics SDK (com.conviva), which no registry serves. An analytics
// host stand-in: sessions and events are kept in memory, nothing is sent.
package com.conviva.sdk;

public final class ConvivaSdkConstants {
    private ConvivaSdkConstants() {
    }

    public enum ErrorSeverity {
        FATAL, WARNING
    }

    public enum Events {
        USER_WAIT_STARTED("Conviva.UserWaitStarted"),
        USER_WAIT_ENDED("Conviva.UserWaitEnded"),
        BUMPER_VIDEO_STARTED("Conviva.BumperVideoStarted"),
        BUMPER_VIDEO_ENDED("Conviva.BumperVideoEnded");

        private final String value;

        Events(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}

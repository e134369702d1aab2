package com.ralrevex.orionandroid.model.replay;

/**
 * Where a replay comes from (listing field "replaySource", short column "rst").
 */
public enum ReplaySource {
    CLOUD("cloud"),
    VOD("vod"),
    APP("app"),
    UNKNOWN("unknown");

    public static final Companion Companion = new Companion();

    private final String source;

    ReplaySource(String source) {
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    /**
     * Case-insensitive; UNKNOWN for a null or unknown value.
     */
    public static ReplaySource getByValue(String value) {
        for (ReplaySource replaySource : values()) {
            if (replaySource.source.equalsIgnoreCase(value)) {
                return replaySource;
            }
        }
        return UNKNOWN;
    }

    public static final class Companion {
        private Companion() {
        }

        public ReplaySource getByValue(String value) {
            return ReplaySource.getByValue(value);
        }
    }
}

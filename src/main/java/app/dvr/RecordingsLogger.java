package app.dvr;

/**
 * The recordings logger. RecordingSummaryMapper takes its companion before each count query; no
 * member of it is called.
 */
public final class RecordingsLogger {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}

package features;

/**
 * Recording and guide feature flags read by the EPG grid.
 */
public interface RecordingFeatureProvider {
    /** Recording states come from the new recording service rather than the legacy status. */
    boolean isNewRecordingsEnabled();

    /** The grid shows the extended (larger) mode. */
    boolean isExtendedEpgEnabled();
}

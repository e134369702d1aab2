package capabilities;

/**
 * A read-only set of feature flags and strings. Every flag is a plain boolean with no default
 * given here.
 */
public interface DeviceFeatures {
    String getFeatureCode();

    String getFeatureHint();

    String getFeatureKey();

    String getFeatureLabel();

    String getFeatureName();

    String getFeatureTitle();

    String getFeatureUrl();

    boolean isBackEnabled();

    boolean isCastEnabled();

    boolean isDownloadEnabled();

    boolean isEpgEnabled();

    boolean isInfoEnabled();

    boolean isKidsEnabled();

    boolean isLiveEnabled();

    boolean isLockEnabled();

    boolean isMultiScreenEnabled();

    boolean isRestartEnabled();

    boolean isSearchEnabled();

    boolean isSubtitleEnabled();

    boolean isTrickplayEnabled();

    boolean isUpdateEnabled();

    boolean isVisible();

    boolean isVoiceEnabled();

    boolean isWatchlistEnabled();

    boolean isXrayEnabled();

    boolean isYearlyEnabled();

    boolean isZapEnabled();

    /** Streams from the box are asked for encrypted (ManifestUrlRequest adds noencrypt=true otherwise). */
    boolean isEncryptionEnabled();

    /** Box requests carry the device id (ManifestUrlRequest adds noauth=true otherwise). */
    boolean isAuthEnabled();

    /**
     * Maps one string to another. The result depends on the implementation.
     */
    String resolveFeature(String str);
}

package app.download.api;

import com.briridor.virtuososdk.client.ISettings;

/**
 * The long names callers use hand on to the ISettings short names the implementation
 * (ProviderSettings) writes.
 */
public interface DownloadSettings extends ISettings {
    default int getMaxRetries() { return w0(); }

    /**
     * Returns a plain ISettings even though this type already extends ISettings.
     */
    default ISettings getSettings() { return this; }

    default int getTimeout() { return q(); }

    /** Whether the destination path is absolute (v0); callers pass it on as such. */
    default boolean isRoamingAllowed() { return v0(); }

    /** DRM refresh QA mode (t): the short refresh intervals. */
    default boolean isWifiOnly() { return t(); }

    /** Whether DRM licences are renewed automatically (E, autoRenewDrmLicense). */
    default boolean isAutomaticLicenseRenewalEnabled() { return E(); }

    /** Free space to keep, in MB (L0, headroom). */
    default long getHeadroom() { return L0(); }

    /** Storage downloads may use, in MB (h0, maxStorage). */
    default long getMaxStorage() { return h0(); }

    /** The download destination folder (r); callers use both names. */
    default String getStorageLocation() { return r(); }

    default String getSettingsPath() { return r(); }

    /** The audio codecs to download (i), the language choice (Q) and the mime types (K), as ManifestLoader2 names them. */
    default String[] getCodecs() { return i(); }

    default String[] getAudioCodecs() { return i(); }

    default com.briridor.virtuososdk.client.LanguageSettings getLanguageSettings() { return Q(); }

    default com.briridor.virtuososdk.client.MimeTypeSettings getMimeTypeSettings() { return K(); }
}

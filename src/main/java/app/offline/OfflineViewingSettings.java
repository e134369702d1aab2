/*
 * Contract for reading offline viewing flags such as download, sync, notification, Wi-Fi-only and
 * auto-delete, and for applying a new OfflineViewingConfiguration.
 */
package app.offline;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

public interface OfflineViewingSettings {

    boolean isOfflineEnabled();

    boolean isSyncEnabled();

    boolean isNotificationEnabled();

    boolean isWifiOnly();

    boolean isStreamingAllowed();

    boolean isDownloadAllowed();

    void setConfiguration(final OfflineViewingConfiguration configuration);

    boolean isAutoDeleteEnabled();
}

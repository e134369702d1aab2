package app.offline3;

import app.notifications.support.DownloadSettingsUtils;
import app.offline.OfflineViewingSettings;
import app.session5.SessionState;
import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

/**
 * The offline-viewing flags from the applied configuration: downloads are on while a
 * configuration is applied. isWifiOnly is the paying-subscriber check OfflineManager makes before
 * applying a configuration.
 */
public final class OfflineEntitlementChecker implements OfflineViewingSettings {
    public OfflineViewingConfiguration configuration = DownloadSettingsUtils.loadOfflineViewingConfiguration();

    private boolean enabled() {
        return configuration != null;
    }

    @Override
    public boolean isOfflineEnabled() {
        return enabled();
    }

    @Override
    public boolean isSyncEnabled() {
        return enabled();
    }

    @Override
    public boolean isNotificationEnabled() {
        return enabled();
    }

    @Override
    public boolean isWifiOnly() {
        return SessionState.getInstance().isPurchased();
    }

    @Override
    public boolean isStreamingAllowed() {
        return enabled();
    }

    @Override
    public boolean isDownloadAllowed() {
        return enabled();
    }

    @Override
    public void setConfiguration(OfflineViewingConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean isAutoDeleteEnabled() {
        return enabled();
    }
}

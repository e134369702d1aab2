package app.offline3;

import app.offline.OfflineViewingSettings;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

/**
 * The offline-viewing switches of the app settings' offline configuration: offline viewing is on
 * while the last configuration set entitles VoD or Replay downloads; every switch reads that.
 */
public final class OfflineEntitlementChecker implements OfflineViewingSettings {
    private volatile OfflineViewingConfiguration configuration;

    private boolean isEntitled() {
        OfflineViewingConfiguration current = configuration;
        return current != null && (current.isVodOfflineEntitled() || current.isReplayOfflineEntitled());
    }

    @Override
    public boolean isOfflineEnabled() {
        return isEntitled();
    }

    @Override
    public boolean isSyncEnabled() {
        return isEntitled();
    }

    @Override
    public boolean isNotificationEnabled() {
        return isEntitled();
    }

    @Override
    public boolean isWifiOnly() {
        return isEntitled();
    }

    @Override
    public boolean isStreamingAllowed() {
        return isEntitled();
    }

    @Override
    public boolean isDownloadAllowed() {
        return isEntitled();
    }

    @Override
    public void setConfiguration(OfflineViewingConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean isAutoDeleteEnabled() {
        return isEntitled();
    }
}

package app.download.api;

import com.briridor.virtuososdk.client.ISettings;

public interface DownloadSettings extends ISettings {
    int getMaxRetries();

    /**
     * Returns a plain ISettings even though this type already extends ISettings.
     */
    ISettings getSettings();

    int getTimeout();

    boolean isRoamingAllowed();

    boolean isWifiOnly();
}

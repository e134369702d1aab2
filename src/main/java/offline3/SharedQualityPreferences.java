/*
 * QualityPreferences backed by OfflinePrefs. It stores the index as an int under one key and loads
 * the configuration from DownloadSettingsUtils.
 */
package offline3;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

import app.notifications.support.DownloadSettingsUtils;

public final class SharedQualityPreferences implements QualityPreferences {
    @Override
    public int getAssetQuality() {
        // The default of 1 matches the fallback index that AssetQualitySelector uses for
        // out-of-range values.
        return OfflinePrefs.preferences.getInt("pref_asset_quality", 1);
    }

    @Override
    public void setAssetQuality(int quality) {
        // Stores whatever it is given; range checking is left to the caller.
        OfflinePrefs.preferences.edit().putInt("pref_asset_quality", quality).commit();
    }

    @Override
    public OfflineViewingConfiguration getConfiguration() {
        return DownloadSettingsUtils.loadOfflineViewingConfiguration();
    }
}

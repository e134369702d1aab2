/*
 * Storage for the selected asset quality index, plus access to the current offline viewing
 * configuration.
 */
package offline3;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

public interface QualityPreferences {
    int getAssetQuality();

    void setAssetQuality(int quality);

    OfflineViewingConfiguration getConfiguration();
}

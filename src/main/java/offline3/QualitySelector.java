/*
 * Selection of an offline quality by index. It exposes the chosen name and video/audio profiles
 * and accepts configuration updates.
 */
package offline3;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

public interface QualitySelector {
    String getSelectedName();

    int getSelectedQuality();

    int getSelectedIndex();

    void updateConfiguration(OfflineViewingConfiguration configuration);

    int getSelectedAudioQuality();

    void setSelectedIndex(int index);

    String[] getQualityNames();
}

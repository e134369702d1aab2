/*
 * Chooses the offline download quality from parallel resource arrays of names, video profiles and
 * audio profiles, all indexed by one selected index. The constructor loads the arrays, overwrites
 * the first two profile slots from the stored configuration, then restores the persisted index.
 * Every change of selection is written back through the QualityPreferences store.
 */
package offline3;

import android.content.Context;
import android.content.res.Resources;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

public class AssetQualitySelector implements QualitySelector {
    /**
     * qualityNames, qualities and audioQualities are read at the same selectedIndex, so both int
     * arrays must be at least as long as the names array.
     */
    public final String[] qualityNames;
    public final int[] audioQualities;
    public QualityPreferences store;
    public int selectedIndex;
    public final int[] qualities;

    public AssetQualitySelector(Context context, QualityPreferences store) {
        this.store = store;
        Resources res = context.getResources();
        qualityNames = res.getStringArray(R.array.ASSET_QUALITY_NAMES);
        qualities = res.getIntArray(R.array.ASSET_QUALITIES);
        audioQualities = res.getIntArray(R.array.ASSET_AUDIO_QUALITIES);
        // Runs before the index is restored; it writes indices 0 and 1, so each profile array
        // needs at least two entries.
        applyConfiguration(this.store.getConfiguration());

        int storedSelection = this.store.getAssetQuality();
        // A stored value outside the names range, such as -1, falls back to index 1.
        if (storedSelection >= 0 && storedSelection < qualityNames.length) {
            selectedIndex = storedSelection;
        } else {
            selectedIndex = 1;
        }
    }

    @Override
    public String getSelectedName() {
        return qualityNames[selectedIndex];
    }

    @Override
    public int getSelectedQuality() {
        return qualities[selectedIndex];
    }

    /**
     * A null configuration leaves the resource defaults in place. Index 0 receives the high
     * profiles and index 1 the medium ones.
     */
    public final void applyConfiguration(OfflineViewingConfiguration configuration) {
        if (configuration != null) {
            qualities[0] = configuration.getHighQualityVideoProfile();
            qualities[1] = configuration.getMediumQualityVideoProfile();
            audioQualities[0] = configuration.getHighQualityAudioProfile();
            audioQualities[1] = configuration.getMediumQualityAudioProfile();
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void updateConfiguration(OfflineViewingConfiguration configuration) {
        applyConfiguration(configuration);
    }

    @Override
    public int getSelectedAudioQuality() {
        return audioQualities[selectedIndex];
    }

    @Override
    public void setSelectedIndex(int index) {
        // out-of-range values fall back to index 1 (medium quality)
        if (index >= 0 && index < qualityNames.length) {
            selectedIndex = index;
        } else {
            selectedIndex = 1;
        }
        // Persists the clamped index, so an invalid request such as 7 is stored as 1.
        store.setAssetQuality(selectedIndex);
    }

    @Override
    public String[] getQualityNames() {
        // Returns the field's own array instance, so a caller that writes into it changes the
        // displayed names.
        return qualityNames;
    }
}

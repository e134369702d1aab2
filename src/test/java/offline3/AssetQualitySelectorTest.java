package offline3;

import static org.junit.Assert.assertEquals;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.main.AppProcess;

/** The download quality choice: the back end's high and medium profiles are what a download asks for; a choice outside the list is medium. */
@RunWith(RobolectricTestRunner.class)
public class AssetQualitySelectorTest {

    /** The stored choice and the applied configuration, as the offline preferences hold them. */
    static final class Choice implements QualityPreferences {
        int quality;
        OfflineViewingConfiguration configuration;

        Choice(int quality, OfflineViewingConfiguration configuration) {
            this.quality = quality;
            this.configuration = configuration;
        }

        @Override public int getAssetQuality() { return quality; }
        @Override public void setAssetQuality(int quality) { this.quality = quality; }
        @Override public OfflineViewingConfiguration getConfiguration() { return configuration; }
    }

    private static OfflineViewingConfiguration profiles(int high, int medium, int highAudio, int mediumAudio) {
        return new OfflineViewingConfiguration(512, -1, 25, 10, false, false, high, medium, highAudio, mediumAudio, "", "", "", "");
    }

    @After
    public void end() throws Exception {
        AppProcess.end();
    }

    @Test
    public void theConfiguredProfilesAreTheHighAndMediumChoices() {
        Choice stored = new Choice(0, profiles(3_600_000, 1_800_000, 96_000, 50_000));
        AssetQualitySelector selector = new AssetQualitySelector(RuntimeEnvironment.getApplication(), stored);
        assertEquals("High", selector.getSelectedName());
        assertEquals(3_600_000, selector.getSelectedQuality());
        assertEquals(96_000, selector.getSelectedAudioQuality());
        selector.setSelectedIndex(1);
        assertEquals(1_800_000, selector.getSelectedQuality());
        assertEquals(50_000, selector.getSelectedAudioQuality());
        assertEquals(1, stored.quality);
        // a new configuration changes the bitrates of the choice already made
        selector.updateConfiguration(profiles(4_000_000, 2_000_000, 128_000, 64_000));
        assertEquals(2_000_000, selector.getSelectedQuality());
    }

    @Test
    public void aChoiceOutsideTheListIsMediumAndStoredSo() {
        Choice stored = new Choice(7, null);
        AssetQualitySelector selector = new AssetQualitySelector(RuntimeEnvironment.getApplication(), stored);
        assertEquals("Medium", selector.getSelectedName());
        selector.setSelectedIndex(-1);
        assertEquals(1, selector.getSelectedIndex());
        assertEquals(1, stored.quality);
        selector.setSelectedIndex(2);
        assertEquals("Low", selector.getSelectedName());
        assertEquals(2, stored.quality);
    }
}

package app.sources;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.provider.ProviderLogoModel;

import java.util.Collections;

import org.junit.Test;

import app.actions4.ActionType;
import app.companion.playback.AvailabilityState;
import app.tile.TileTextLine;

/** A refreshed source list marks a source whose tile shows other text or enabled state as changed, so its tile is bound again. */
public class ChangedSourceRebindTest {

    private static AvailabilityState source(String secondary, boolean enabled) {
        return new AvailabilityState.DefaultState(new TileTextLine("Film", 0, null, null, null, null, null, null, "", 0), secondary,
                new ProviderLogoModel("logo", "Provider"), enabled, ActionType.MEDIAITEM, new ItemDescription(), null, null, null, 192);
    }

    @Test
    public void aSourceWithOtherTextOrStateIsChanged() {
        SourcesAdapter.SourcesDiffCallback diff = new SourcesAdapter.SourcesDiffCallback(
                Collections.singletonList(source("Rent", true)),
                java.util.Arrays.asList(source("Rent", true), source("Included", true), source("Rent", false)));
        assertTrue(diff.areItemsTheSame(0, 1) && diff.areItemsTheSame(0, 2));
        assertTrue(diff.areContentsTheSame(0, 0));
        assertFalse(diff.areContentsTheSame(0, 1));
        assertFalse(diff.areContentsTheSame(0, 2));
    }
}

package app.evvovo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A copy of the catalog params takes the values passed for the fields whose mask bits are clear. */
@RunWith(RobolectricTestRunner.class)
public class DrateRenCatalogParamsTest {

    @Test
    public void copyTakesThePassedFilterValues() {
        DrateRenCatalogParams params = new DrateRenCatalogParams("channel-1", "provider-1", "genre-1", "day-1",
                "start-1", "popularity", "HD", true, 2);

        DrateRenCatalogParams copy = DrateRenCatalogParams.copy(params, "channel-2", "provider-2", "genre-2", "day-2",
                "start-2", "title", null, false, 0, 0x1C0);

        assertEquals(new DrateRenCatalogParams("channel-2", "provider-2", "genre-2", "day-2", "start-2", "title", "HD",
                true, 2), copy);
    }
}

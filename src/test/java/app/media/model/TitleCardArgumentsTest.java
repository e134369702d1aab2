package app.media.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;

/** The arguments a title card opens with; copy replaces the fields whose mask bit is clear. */
@RunWith(RobolectricTestRunner.class)
public class TitleCardArgumentsTest {

    @Test
    public void copyTakesTheNewOpenProviderId() {
        TitleCardArguments source = TitleCardArguments.builder().setMediaGroupId("crid:group").build();

        // 196607 = 2^18 - 1 without bit 65536: only titleCardOpenProviderId is replaced
        TitleCardArguments copy = TitleCardArguments.copy(source, null, null, null, null, null, null, null, null, null, null,
                null, null, false, false, null, null, "provider-7", new ShowPageParams(), 196607);

        assertEquals("provider-7", copy.titleCardOpenProviderId);
        assertEquals("crid:group", copy.mediaGroupId);
    }
}

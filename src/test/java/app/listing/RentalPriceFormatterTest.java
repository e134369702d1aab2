package app.listing;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ralrevex.orionandroid.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rental price line of a title card. */
@RunWith(RobolectricTestRunner.class)
public class RentalPriceFormatterTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    /** With no offers, a caller that asks for the empty-offers text gets the "price not found" text. */
    @Test
    public void noOffersGiveTheNotFoundTextWhenAskedFor() {
        Context context = RuntimeEnvironment.getApplication();
        RentalPriceFormatter formatter = new RentalPriceFormatter(context);

        assertEquals(context.getString(R.string.TITLECARD_RENTAL_PRICE_NOT_FOUND),
                formatter.formatRentalPrice(Collections.emptyList(), true));
    }
}

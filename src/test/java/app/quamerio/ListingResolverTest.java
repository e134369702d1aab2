package app.quamerio;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.model.base.ListingDescription;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A programme id (a reminder's "watch now") resolves to the stored listing that carries it. */
@RunWith(RobolectricTestRunner.class)
public class ListingResolverTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void programIdResolvesToItsListing() {
        long start = System.currentTimeMillis();
        SqlDatabase db = CursorUtils.openDatabase();
        ContentValues listing = new ContentValues();
        listing.put(Listing.ID_AS_STRING, "listing-1");
        listing.put(Listing.PROGRAM_ID_AS_STRING, "program-1");
        listing.put(Listing.STATION_ID, "station-1");
        listing.put(Listing.START_TIME, start);
        listing.put(Listing.END_TIME, start + 1_800_000L);
        db.insert(Listing.TABLE, listing);

        ListingDescription found = (ListingDescription) new ListingResolver(new ListingDescription("", "", "program-1")).execute();
        assertEquals("listing-1", found.getListingId());
    }
}

package app.sync.listings;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.playback10.PlayerControl;
import app.query.Query;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.ListingShort;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/** The guide's clean-up and restart delete the stored listing rows they select. */
@RunWith(RobolectricTestRunner.class)
public class ListingsCleanupTest {

    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void cleanupDeletesListingsOlderThanTheKeptDays() throws InterruptedException {
        ListingsScheduler scheduler = (ListingsScheduler) KoinJavaComponent.get(PlayerControl.class);
        ContentValues old = new ContentValues();
        old.put("s", 1_000L);
        old.put("e", 2_000L);
        CursorUtils.getDatabase().insert(ListingShort.TABLE, old);
        long now = System.currentTimeMillis();
        ContentValues current = new ContentValues();
        current.put("s", now);
        current.put("e", now + 3600_000L);
        CursorUtils.getDatabase().insert(ListingShort.TABLE, current);
        try {
            new CleanupTask(scheduler).run();
        } finally {
            scheduler.stop();
            scheduler.executor.awaitTermination(5, TimeUnit.SECONDS);
        }
        Query listings = CursorUtils.newQuery();
        listings.table = ListingShort.TABLE;
        listings.selection = "s = ? OR s = ?";
        listings.selectionArgs(1_000L, now);
        assertEquals(1, listings.count());
    }

    @Test
    public void restartDeletesTheStoredListings() throws InterruptedException {
        ListingsScheduler scheduler = (ListingsScheduler) KoinJavaComponent.get(PlayerControl.class);
        long now = System.currentTimeMillis();
        ContentValues listing = new ContentValues();
        listing.put("s", now);
        listing.put("e", now + 3600_000L);
        CursorUtils.getDatabase().insert(ListingShort.TABLE, listing);
        try {
            new RestartTask(scheduler).run();
        } finally {
            scheduler.stop();
            scheduler.executor.awaitTermination(5, TimeUnit.SECONDS);
        }
        Query listings = CursorUtils.newQuery();
        listings.table = ListingShort.TABLE;
        listings.selection = "s = ?";
        listings.selectionArgs(now);
        assertEquals(0, listings.count());
    }
}

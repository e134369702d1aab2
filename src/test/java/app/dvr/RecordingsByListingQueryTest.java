package app.dvr;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.channel.Channel;
import com.ralrevex.orionandroid.dbentities.listing.Listing;
import com.ralrevex.orionandroid.dbentities.ndvr.NdvrRecordingState;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A listing's nDVR recording is found through the channel it was recorded on. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsByListingQueryTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void listingsRecordingIsFoundThroughItsChannel() {
        long start = System.currentTimeMillis() + 3_600_000L;
        SqlDatabase db = CursorUtils.openDatabase();
        ContentValues channel = new ContentValues();
        channel.put(Channel.STATION_SERVICE_ID, "service-1");
        channel.put(Channel.STATION_ID, "station-1");
        db.insert(Channel.TABLE, channel);
        ContentValues listing = new ContentValues();
        listing.put(Listing.ID_AS_STRING, "listing-1");
        listing.put(Listing.STATION_ID, "station-1");
        listing.put(Listing.START_TIME, start);
        listing.put(Listing.END_TIME, start + 1_800_000L);
        db.insert(Listing.TABLE, listing);
        ContentValues recording = new ContentValues();
        recording.put(NdvrRecordingState.LISTING_ID, "listing-1");
        recording.put(NdvrRecordingState.STATION_SERVICE_ID, "service-1");
        recording.put(NdvrRecordingState.RECORDING_ID, "recording-1");
        recording.put(NdvrRecordingState.RECORDING_STATE, "planned");
        recording.put(NdvrRecordingState.START_TIME, start);
        recording.put(NdvrRecordingState.END_TIME, start + 1_800_000L);
        db.insert(NdvrRecordingState.TABLE, recording);

        Map<String, ? extends LightweightRecordingState> found = new RecordingsByListingQuery(Collections.singletonList("listing-1")).execute();
        assertEquals("recording-1", found.get("listing-1").recordingId);
    }
}

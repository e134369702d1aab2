package app.dvr.ndvr;

import static org.junit.Assert.assertEquals;

import dvr.recording.NdvrRecordingActionParams;
import dvr.recording.NdvrRecordingActionResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The recording quota rule: a booking at a full quota level (1 none, 15 full, 16 far over) is refused before anything is sent, with that level's message. */
@RunWith(RobolectricTestRunner.class)
public class RecordingActionJobTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }


    private static NdvrRecordingActionResult book(int actionType, int quotaLevel) {
        return (NdvrRecordingActionResult) new RecordingActionJob(new NdvrRecordingActionParams(actionType, quotaLevel, "listing-1", "", "show-1",
                "station-1", "channel-1", false, false, "One", "News")).execute();
    }

    @Test
    public void fullQuotaRefusesTheBooking() {
        for (int level : new int[]{1, 15, 16}) {
            assertEquals(level, book(1, level).messageCode);
            assertEquals(level, book(2, level).messageCode);
        }
    }
}

package app.profiles;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.profiles2.TeltaRel2;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.vp.TeltaRel;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Without an active profile row, the shared profile is listed first and keeps its settings. */
@RunWith(RobolectricTestRunner.class)
public class SharedProfileSettingsTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void promotedSharedProfileKeepsItsSettings() {
        SessionState.getInstance().purchased = true;
        ContentValues row = new ContentValues();
        row.put(TeltaRel.PROFILE_ID, "shared-1");
        row.put(TeltaRel.IS_SHARED, true);
        row.put(TeltaRel.LANGUAGE, "nl");
        CursorUtils.openDatabase().insert(TeltaRel.TABLE, row);

        List<TeltaRel2> profiles = (List<TeltaRel2>) new RalriTecLoader().execute();
        assertEquals(new TeltaRelSettings("nl", "", "", false, false, false), profiles.get(0).profileSettings);
    }
}

package app.entitlements.query;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.VodType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A media item's VOD type is read from its stored row. */
@RunWith(RobolectricTestRunner.class)
public class VodTypeQueryTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void storedVodTypeIsReturned() {
        SqlDatabase db = CursorUtils.openDatabase();
        ContentValues item = new ContentValues();
        item.put(MediaItem.REAL_ID, "media-1");
        item.put(MediaItem.VOD_TYPE, "TVOD");
        db.insert(MediaItem.TABLE, item);

        assertEquals(VodType.TVOD, new VodTypeQuery(new MediaItemDescription("media-1")).execute());
    }
}

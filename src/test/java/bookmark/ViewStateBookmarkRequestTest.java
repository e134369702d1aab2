package bookmark;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import app.bookmarks.model.Bookmark;
import app.bookmarks.model.BookmarkRequestBundle;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.bookmark.VPViewStateBookmark;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored view-state row is read back as the profile's bookmark. */
@RunWith(RobolectricTestRunner.class)
public class ViewStateBookmarkRequestTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void storedRowGivesItsBookmark() {
        ContentValues row = new ContentValues();
        row.put(VPViewStateBookmark.PROFILE_ID, "profile-1");
        row.put(VPViewStateBookmark.TITLE_ID, "title-1");
        row.put(VPViewStateBookmark.CONTENT_ID, "content-1");
        row.put(VPViewStateBookmark.CONTENT_TYPE, 0);
        row.put(VPViewStateBookmark.POSITION_IN_MILLIS, 90_000L);
        row.put(VPViewStateBookmark.DURATION_IN_MILLIS, 1_800_000L);
        row.put(VPViewStateBookmark.VIEWED_STATE, "partially-watched");
        row.put(VPViewStateBookmark.TIMESTAMP, 5L);
        CursorUtils.openDatabase().insert(VPViewStateBookmark.getTABLE(), row);

        Object bookmark = new ViewStateBookmarkRequest(new BookmarkRequestBundle("title-1", 0), "profile-1").execute();
        assertEquals(new Bookmark("title-1", 5L, 90_000L, true, 1_800_000L, false, "unknown", 0), bookmark);
    }
}

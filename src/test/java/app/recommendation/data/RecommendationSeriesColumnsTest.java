package app.recommendation.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.viewmodel.ralritec.recommendations.VPRecommendationDbEntity;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored recommendation keeps its series id and name next to its season id and name. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationSeriesColumnsTest {
    /** The app's pool tasks end with the test (a late one would run in the next test's app). */
    @After
    public void endProcess() throws Exception {
        app.main.AppProcess.end();
    }

    @Test
    public void seriesAndSeasonAreStoredApart() {
        RecommendationNetworkEntity item = new RecommendationNetworkEntity("rec-1", "vod", "Episode", 0, "", "", 0, "", null,
            new SeriesEntity("series-1", "Series", "season-1", "Season", 1, 2), "", "", "", "", "", null, "", "", false, false, null, null);
        SqlDatabase db = CursorUtils.openDatabase();
        new RecommendationTableHandler(null).onResult(null, new RecommendationsResponse2("t", Collections.singletonList(item)), db);

        Cursor cursor = db.rawQuery("SELECT * FROM " + VPRecommendationDbEntity.TABLE, null);
        cursor.moveToFirst();
        assertEquals("series-1 Series", cursor.getString(cursor.getColumnIndex("seriesId")) + " " + cursor.getString(cursor.getColumnIndex("seriesName")));
        assertEquals("season-1 Season", cursor.getString(cursor.getColumnIndex("seasonId")) + " " + cursor.getString(cursor.getColumnIndex("seasonName")));
    }
}

/*
 * Builds the downloads empty-state recommendations model. executeChecked finds the downloads page
 * layout in the CQ config, matches its empty-state feed id against the mediagroup feeds, runs a
 * MediaGroupRequest for the match, then reads up to the mediagroup's maxItems rows from the
 * PeldeLor table in position order. The rows become PeldeLorItem entries, rotated by the shuffle
 * limit and wrapped unmodifiable in a PeldeLorModel under the feed id; with no layout, feed id,
 * feeds or match, the model has an empty id and an empty list.
 */
package recommendations2;

import android.database.Cursor;
import android.text.TextUtils;

import database2.ColumnReader;

import com.ralrevex.orionandroid.dbentities.recommendations.PeldeLor;
import com.ralrevex.orionandroid.xcore.gson.cq.CQ;
import com.ralrevex.orionandroid.xcore.gson.cq.Layout;
import com.ralrevex.orionandroid.xcore.gson.cq.OespMediagroup;

import cq.CqRepository;
import app.database.SqlDatabase;
import app.theme2.CursorUtils;
import di.inject.DependencyResolver;
import peldelor.PeldeLorItem;
import peldelor.PeldeLorModel;
import kotlin.Lazy;
import app.layout.LayoutTypeMatcher;
import mediagroup.MediaGroupRequest;
import app.permission.PermissionChecker;
import app.query.util.StringUtils;
import app.task.ThrowingTask;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DownloadRecommendationsTask
        extends ThrowingTask {

    public final Lazy<CqRepository> cqSourceLazy = DependencyResolver.inject(CqRepository.class, null, null, 6);
    public final Lazy<PermissionChecker> mediagroupLazy;
    public final String recommendationsQuery;

    public DownloadRecommendationsTask() {
        super();
        this.mediagroupLazy = DependencyResolver.inject(PermissionChecker.class, null, null, 6);
        // Query text is built once: all columns from the PeldeLor table ordered by position
        // ascending, with one LIMIT placeholder filled from maxItems at query time.
        StringBuilder builder = StringHelper.newBuilder("SELECT * FROM ").append(PeldeLor.TABLE).append(" ORDER BY ");
        this.recommendationsQuery = StringHelper.appendTwoStrings(builder, PeldeLor.POSITION, " ASC LIMIT ?");
    }

    @Override
    public Object executeChecked() throws Exception {
        CQ cq = cqSourceLazy.getValue().getCq();
        Layout layout = AppUtils.findPageLayout(cq, mediagroupLazy.getValue(), new LayoutTypeMatcher("downloads")).getLayout();
        List<OespMediagroup> oespJalnero = cq.getJcrContent().getFeeds().getOespJalnero();
        boolean noFeedId = layout == null || TextUtils.isEmpty(layout.getEmptyStateDownloadsFeedId());
        boolean noJalnero = oespJalnero == null || oespJalnero.isEmpty();

        if (!noFeedId && !noJalnero && !TextUtils.isEmpty(layout.getEmptyStateDownloadsFeedId())) {
            String emptyStateDownloadsFeedId = layout.getEmptyStateDownloadsFeedId();

            for (OespMediagroup mediagroup : oespJalnero) {
                // The first mediagroup whose id equals the feed id is used, and the method returns
                // from inside the loop.
                if (emptyStateDownloadsFeedId.equals(mediagroup.getId())) {
                    int shuffleLimit = layout.getEmptyStateDownloadsShuffleLimit();
                    MediaGroupRequest loader = new MediaGroupRequest(mediagroup, shuffleLimit);
                    // The request runs before the local table is read.
                    loader.forceUpdate = false;
                    loader.runIfEnabled();
                    int maxItems = mediagroup.getMaxItems();
                    List<PeldeLorItem> items = new ArrayList<>();

                    SqlDatabase database = CursorUtils.getDatabase();
                    Cursor cursor = null;
                    try {
                        cursor = database.rawQuery(this.recommendationsQuery, StringUtils.toStringArray(maxItems));
                        String[] columns = {PeldeLor.ID, PeldeLor.TITLE,
                                PeldeLor.IMAGE_URI, PeldeLor.REPLAY_TV};
                        ColumnReader reader = new ColumnReader(cursor, columns);
                        // A null or closed cursor, or no rows, leaves items empty; the model is
                        // still returned under the feed id.
                        if (!CursorUtils.isNullOrClosed(cursor) && cursor.moveToFirst()) {
                            do {
                                String id = reader.getString(cursor, PeldeLor.ID);
                                String title = reader.getString(cursor, PeldeLor.TITLE);
                                String imageUri = reader.getString(cursor, PeldeLor.IMAGE_URI);
                                String drateRenColumn = PeldeLor.REPLAY_TV;
                                // The replay flag is stored as a number; only 1 maps to true.
                                boolean drateRen = cursor.getLong(reader.columnIndexes.get(drateRenColumn).intValue()) == 1L;

                                items.add(new PeldeLorItem(id, title, imageUri, drateRen));
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        // Closing in finally also covers exceptions thrown while reading rows.
                        CursorUtils.close(cursor);
                    }
                    // Rotates left by half of min(shuffleLimit, size) with integer division:
                    // shuffleLimit 5 and 8 items gives 5 / 2 = 2, so the third item comes first
                    // and the first two move to the end; an empty list or a limit of 0 or 1
                    // rotates nothing.
                    Collections.rotate(items, -Math.round(Math.min(shuffleLimit, items.size()) / 2));
                    return new PeldeLorModel(emptyStateDownloadsFeedId, Collections.unmodifiableList(items));
                }
            }

            // Layout and feeds exist, but no mediagroup id matches the feed id.
            List<PeldeLorItem> items = Collections.emptyList();
            return new PeldeLorModel("", items);
        }

        List<PeldeLorItem> items = Collections.emptyList();
        return new PeldeLorModel("", items);
    }
}

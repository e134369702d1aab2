package app.genres;

import app.cursor2.CursorWrapper2;
import app.dvr.data.CategorySyncHandler;
import app.feedapi.FeedApiUrls;
import app.http3.SessionRequestExecutor;
import app.query.Query;
import app.query.TaskLauncher;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.model.genres.GenreItem;
import com.ralrevex.orionandroid.model.genres.GenresModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stores the genres feed's categories, then reads the top-level ones back by title; null when
 * there are none.
 */
public final class GenresExecutable extends ThrowingTask<GenresModel> {
    public final ff0.c_2<FeedApiUrls> feedUrls = lh0.b_2.B(FeedApiUrls.class, null, null, 6);
    public final int orderPosition;
    public final String feedId;

    public GenresExecutable(int orderPosition, String feedId) {
        this.orderPosition = orderPosition;
        this.feedId = feedId;
    }

    @Override
    public GenresModel executeChecked() throws Exception {
        DataSourceRequest request = new DataSourceRequest(feedUrls.getValue().getFeedUrl(feedId));
        request.setCacheable(true);
        request.setForceRefresh(true);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = CategorySyncHandler.class;
        builder.request = request;
        builder.execute();
        Query query = CursorUtils.newQuery();
        query.table = Category.TABLE;
        query.columns = new String[]{Category.REAL_ID, Category.TITLE, Category.IMAGE_URL};
        query.selection = Category.LEVEL + " = 0";
        query.orderByAsc(Category.TITLE);
        CursorWrapper2 cursor = query.first();
        if (cursor == null) {
            return null;
        }
        List<GenreItem> genreItems = new ArrayList<>();
        try {
            do {
                genreItems.add(new GenreItem(CursorUtils.getString(Category.REAL_ID, cursor), CursorUtils.getString(Category.TITLE, cursor),
                        CursorUtils.getString(Category.IMAGE_URL, cursor)));
            } while (cursor.moveToNext());
        } finally {
            CursorUtils.close(cursor);
        }
        return new GenresModel(orderPosition, Collections.unmodifiableList(genreItems));
    }
}

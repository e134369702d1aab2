/*
 * Runs a CategoryDataSource request for the category and resolution, then reads the id and title
 * columns of the stored genre table. Rows are mapped through SolroLinGenreCursorMapper wrapped in
 * CursorToRowsMapper. A request failure does not stop the read, and the cursor is closed on both
 * the normal and the failing path.
 */
package app.db.query;

import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinGenreDbEntity;

import java.util.List;

import app.cursor2.CursorWrapper2;

import app.datasource.CategoryDataSource;

import app.solrolin.genre.SolroLinGenreCursorMapper;

import app.mediagroup.CategoryListResponse;

import app.kotlin.internal.j;

import app.query.Query;

import app.util.text.StringHelper;

import app.task.ThrowingTask;

import app.theme2.CursorUtils;

import app.util2.AppUtils;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

/**
 * Loads genres for a category. It runs the request, then returns the stored level 0 genres sorted
 * by title. Falls back to EmptyList.INSTANCE when there is no cursor.
 */
public final class LoadGenresTask extends ThrowingTask {
    public final String category;
    public final String resolution;

    public LoadGenresTask(String category, String resolution) {
        super();
        j.C(category, "category");
        j.C(resolution, "resolution");
        this.category = category;
        this.resolution = resolution;
    }

    @Override
    public Object executeChecked() {
        Object result;
        try {
            result = (CategoryListResponse) new CategoryDataSource(this.category, this.resolution).runIfEnabled();
        } catch (Throwable error) {
            result = AppUtils.failureResult(error);
        }

        Throwable cause = ff0.f.V(result);

        if (cause != null) {
            cause.getMessage();
        }

        // The query reads the local table, not the response; the response is used only for the
        // failure check above.
        Query query = CursorUtils.newQuery();

        query.table = SolroLinGenreDbEntity.TABLE;

        String id = SolroLinGenreDbEntity.REAL_ID;

        String title = SolroLinGenreDbEntity.TITLE;

        query.columns = new String[]{id, title};

        // With the text from the next line, the selection filters the TAG column by the bound
        // category and keeps only rows whose CATEGORY_LEVEL is 0.
        StringBuilder builder = (new StringBuilder()).append(SolroLinGenreDbEntity.TAG).append(" = ? AND ");

        String selection = StringHelper.appendTwoStrings(builder, SolroLinGenreDbEntity.CATEGORY_LEVEL, "=0");

        query.selection = selection;
        // Binds the category to the selection's single placeholder.
        query.selectionArgs(this.category);

        query.orderBy = j.a(title, " ASC ");

        // May be null, and then no mapping is done.
        CursorWrapper2 cursor = query.first();

        SolroLinGenreCursorMapper mapper = new SolroLinGenreCursorMapper();

        List mapped = null;

        if (cursor != null) {
            Object temp;
            CursorToRowsMapper rowsMapper = new CursorToRowsMapper(mapper);

            // The cursor is closed on both paths. On failure the throwable is handed to the close
            // call first and then rethrown unchanged.
            try {
                temp = rowsMapper.invoke(cursor);
            } catch (Throwable t) {
                AppUtils.closeWithSuppressed(cursor, t);
                throw t;
            }

            AppUtils.closeWithSuppressed(cursor, null);

            // Removes the rows that the genre mapper turned into null.
            mapped = CollectionsKt.filterNotNull((List) temp);
        }

        List entityList;
        // Null here means the query gave no cursor. A cursor with no rows yields an empty mapped
        // list instead of EmptyList.INSTANCE.
        if (mapped == null) {
            entityList = EmptyList.INSTANCE;
        } else {
            entityList = mapped;
        }

        return entityList;
    }
}

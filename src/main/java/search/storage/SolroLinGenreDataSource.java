/*
 * Loads a category list through GsonLoader and stores each category as a genre row tagged with the
 * request's param_tag. onBeforeParse deletes the tag's existing genre rows, so a reload replaces
 * that tag's previous set instead of adding to it. onResult then inserts one row per category with
 * its real id, title and level. Rows stored under other tags are left untouched.
 */
package search.storage;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.category.Category;
import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinGenreDbEntity;
import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.mediagroup.CategoryListResponse;
import runtime.Checks;

public final class SolroLinGenreDataSource extends GsonLoader<CategoryListResponse> {

    public SolroLinGenreDataSource(ContentProviderApi contentProviderApi) {
        super(Category.class, CategoryListResponse.class, contentProviderApi);
        Checks.checkParameterNotNull(contentProviderApi, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, CategoryListResponse obj, SqlDatabase dbConnection) {
        CategoryListResponse categoryListResponse = obj;
        Checks.checkParameterNotNull(dataSourceRequest, "dataSourceRequest");
        Checks.checkParameterNotNull(dbConnection, "dbConnection");
        // The tag is read once per response and written into every row. It is null-checked only
        // when a row is about to be inserted, so an empty or null response never checks it.
        String string = dataSourceRequest.getString("param_tag");
        if (categoryListResponse != null) {
            // Only real_id, title and level are copied from each category entry; its other values
            // are not stored.
            for (ContentValues contentValues : categoryListResponse.getCategories()) {
                String str = SolroLinGenreDbEntity.TABLE;
                Checks.checkNotNull(string, "tag");
                ContentValues contentValue = new ContentValues();
                contentValue.put(SolroLinGenreDbEntity.REAL_ID, contentValues.getAsString("real_id"));
                contentValue.put(SolroLinGenreDbEntity.TITLE, contentValues.getAsString("title"));
                contentValue.put(SolroLinGenreDbEntity.CATEGORY_LEVEL, contentValues.getAsString("level"));
                contentValue.put(SolroLinGenreDbEntity.TAG, string);
                dbConnection.insert(str, contentValue);
            }
        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        Checks.checkParameterNotNull(dataSourceRequest, "dataSourceRequest");
        Checks.checkParameterNotNull(dbConnection, "dbConnection");
        String string = dataSourceRequest.getString("param_tag");
        // Genre rows are tied to the tag alone, so no second table needs clearing here, unlike the
        // asset source's media groups.
        dbConnection.deleteRows(SolroLinGenreDbEntity.TABLE, Checks.concat(SolroLinGenreDbEntity.TAG, " = ?"), new String[]{string});
    }
}

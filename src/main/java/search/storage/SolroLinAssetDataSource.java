/*
 * Loads a media group response through GsonLoader and records its entries as asset rows grouped by
 * the request's param_tag. Before parsing, onBeforeParse deletes the media groups referenced by
 * that tag's existing assets, then deletes the asset rows themselves. onResult then inserts one
 * asset row per response entry. The delete order matters: selectQuery finds media groups by
 * reading the asset table, so clearing the assets first would leave the old media groups in place.
 */
package search.storage;

import android.content.ContentValues;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.solroLinGrid.data.entity.SolroLinAssetDbEntity;
import app.database.SqlDatabase;
import app.parse.gson.GsonLoader;
import app.util.text.StringHelper;
import dvr.provider.ContentProviderApi;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.mediagroup.MediaGroupResponse;
import runtime.Checks;

public final class SolroLinAssetDataSource extends GsonLoader<MediaGroupResponse> {

    public SolroLinAssetDataSource(ContentProviderApi contentProviderApi) {
        super(MediaGroup.class, MediaGroupResponse.class, contentProviderApi);
        Checks.checkParameterNotNull(contentProviderApi, "dbContentProvider");
    }

    @Override
    public void onResult(DataSourceRequest dataSourceRequest, MediaGroupResponse obj, SqlDatabase dbConnection) {
        MediaGroupResponse mediaGroupResponse = obj;
        Checks.checkParameterNotNull(dataSourceRequest, "dataSourceRequest");
        Checks.checkParameterNotNull(dbConnection, "dbConnection");
        // The tag may be null at this point; it is null-checked only when an entry is about to be
        // stored, so a null response or one with no entries never checks it.
        String string = dataSourceRequest.getString("param_tag");
        if (mediaGroupResponse != null) {
            int totalResults = mediaGroupResponse.getTotalResults();
            int entryCount = mediaGroupResponse.getEntryCount();
            int i = 0;
            // Positions count from 0 in the response's order, and every row from one response
            // stores the same total and entry counts. For example, three entries get positions 0,
            // 1 and 2.
            for (ContentValues contentValues : mediaGroupResponse.getJalneRo()) {
                String str = SolroLinAssetDbEntity.TABLE;
                Checks.checkNotNull(string, "tag");
                ContentValues contentValue = new ContentValues();
                contentValue.put(SolroLinAssetDbEntity.ENTRY_ID, contentValues.getAsString("real_id"));
                // The media group id is derived by MediaGroup.generateId from the entry's values
                // and the request, linking each asset row to its media group.
                contentValue.put(SolroLinAssetDbEntity.MEDIA_GROUP_ID, Long.valueOf(MediaGroup.generateId(contentValues, dataSourceRequest)));
                contentValue.put(SolroLinAssetDbEntity.TAG, string);
                contentValue.put(SolroLinAssetDbEntity.TOTAL_ITEMS_COUNT, Integer.valueOf(totalResults));
                contentValue.put(SolroLinAssetDbEntity.ENTRY_COUNT, Integer.valueOf(entryCount));
                contentValue.put(SolroLinAssetDbEntity.POSITION, Integer.valueOf(i));
                dbConnection.insert(str, contentValue);
                i++;
            }
        }
    }

    @Override
    public void onBeforeParse(DataSourceRequest dataSourceRequest, SqlDatabase dbConnection) {
        Checks.checkParameterNotNull(dataSourceRequest, "dataSourceRequest");
        Checks.checkParameterNotNull(dbConnection, "dbConnection");
        String string = dataSourceRequest.getString("param_tag");
        // Removes media groups whose real_id matches an entry id of this tag's assets. It must run
        // while those asset rows still exist, or the subquery finds nothing.
        dbConnection.deleteRows(MediaGroup.TABLE, selectQuery, new String[]{string});
        dbConnection.deleteRows(SolroLinAssetDbEntity.TABLE, Checks.concat(SolroLinAssetDbEntity.TAG, " = ?"), new String[]{string});
    }

    static {
        // Builds a clause of the form _id IN (subquery), whose single ? is bound to the tag by
        // onBeforeParse.
        StringBuilder builder = StringHelper.newBuilder("_id IN (SELECT m.real_id AS real_id FROM ");
        builder.append(SolroLinAssetDbEntity.TABLE);
        builder.append(" AS e LEFT JOIN ");
        builder.append(MediaGroup.TABLE);
        builder.append(" AS m ON m.real_id = e.");
        builder.append(SolroLinAssetDbEntity.ENTRY_ID);
        builder.append(" WHERE e.");
        selectQuery = StringHelper.appendTwoStrings(builder, SolroLinAssetDbEntity.TAG, " = ?)");
    }

    // Matches media groups referenced by the assets stored under a given tag.
    public static final String selectQuery;
}

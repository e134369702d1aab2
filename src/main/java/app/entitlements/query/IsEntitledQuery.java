/*
 * Answers whether a given content id appears among the stored entitlements linked to a media item.
 * The constructor builds the join SQL once, and executeChecked binds the media item id, collects
 * every entitledContentId with EntitledContentIdsReader, and checks membership.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import kotlin.text.StringsKt;
import kotlin.collections.EmptyList;

import com.ralrevex.orionandroid.dbentities.entitlements.EntitledContentIdsDbModel;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledInfoModel;
import com.ralrevex.orionandroid.dbentities.entitlements.EntitledProviderContentIdsDb;

import java.util.List;

public final class IsEntitledQuery extends ThrowingTask {
    public final String contentId;
    public final String mediaItemId;
    /**
     * Check if the stored entitlements contain the current contentId for mediaItemId
     */
    public final String sql;

    public IsEntitledQuery(String contentId, String mediaItemId) {
        super();
        this.contentId = contentId;
        this.mediaItemId = mediaItemId;
        // Content ids join provider content ids on the content table's provider column, then the
        // info table is joined on its id equal to the bound media item id, with no other condition
        // tying it to the first two tables.
        StringBuilder builder = new StringBuilder("\n            SELECT entitledContentId\n            FROM ");
        String contentIdsTable = EntitledContentIdsDbModel.TABLE;
        builder.append(contentIdsTable);
        builder.append("\n            JOIN ");
        String providerContentIdsTable = EntitledProviderContentIdsDb.TABLE;
        builder.append(providerContentIdsTable).append("\n                ON ").append(providerContentIdsTable).append("._id = ");
        StringBuilder joined = builder.append(contentIdsTable).append('.')
                .append(EntitledContentIdsDbModel.ENTITLED_PROVIDER_CONTENT_IDS).append("\n            JOIN ");
        String infoTable = EntitledInfoModel.TABLE;
        sql = StringsKt.trimIndent(joined.append(infoTable).append("\n                ON ").append(infoTable)
                .append(".id = ?\n           \n        ").toString());
    }

    @Override
    public Object executeChecked() {
        List ids = null;
        // A null cursor leaves ids null; try-with-resources then skips the close.
        try (Cursor cursor = CursorUtils.readableDatabase().rawQuery(sql, new String[]{mediaItemId})) {
            if (cursor != null) {
                ids = (List) new EntitledContentIdsReader().invoke(cursor);
            }
        }
        // A missing cursor or no rows gives an empty list, so the result is false; a null
        // contentId matches only a null entitledContentId.
        return (ids == null ? EmptyList.INSTANCE : ids).contains(contentId);
    }
}

/*
 * Looks up which display provider a media item should be branded with for a given asset type. It
 * first maps the public media item id to its database id through ReverseIdMapQuery, then runs one
 * SQL query and reads at most one row with DisplayProviderReader. An empty string means no
 * provider could be resolved, and "nobrandingprovider" means a matching row exists without a
 * provider.
 */
package app.entitlements.query;

import android.database.Cursor;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import kotlin.text.StringsKt;

import com.ralrevex.orionandroid.dbentities.entitlements.EntitledProviderContentIdsDb;
import com.ralrevex.orionandroid.dbentities.video.Video;

import java.util.Collections;
import java.util.Map;

public final class DisplayProviderQuery extends ThrowingTask {
    public final String mediaItemId;
    public final String assetType;
    public final String sql;

    public DisplayProviderQuery(String mediaItemId, String assetType) {
        super();
        this.mediaItemId = mediaItemId;
        this.assetType = assetType;
        // Placeholders bind in order: asset type, the item's database id against the video
        // media-item column, and the public media item id against the entitled content id. Rows
        // with a null provider always qualify; ORDER BY position with LIMIT 1 keeps the lowest
        // position.
        sql = StringsKt.trimIndent(new StringBuilder("\n            SELECT DISPLAY_PROVIDER_ID\n            FROM ").append(Video.TABLE)
                .append("\n            WHERE assetType = ?\n                AND ").append(Video.MEDIA_ITEM_ID)
                .append(" = ?\n                AND (\n                    DISPLAY_PROVIDER_ID is NULL OR DISPLAY_PROVIDER_ID in (\n                        SELECT displayProviderId\n                        FROM ")
                .append(EntitledProviderContentIdsDb.TABLE).append(" as cid\n                        WHERE cid.")
                .append(EntitledProviderContentIdsDb.CONTENT_ID)
                .append(" = ?\n                    )\n                )\n            ORDER BY position\n            LIMIT 1\n        ")
                .toString());
    }

    @Override
    public Object executeChecked() {
        Map<String, ? extends String> ids = (Map) new ReverseIdMapQuery(Collections.singleton(mediaItemId)).execute();
        boolean empty = ids.isEmpty();
        String displayProvider = "";
        if (!empty) {
            // A missing key and an empty mapped id both skip the query, leaving the result as "".
            String databaseId = ids.get(mediaItemId);
            if (databaseId != null && databaseId.length() != 0) {
                String value = null;
                // Try-with-resources closes the cursor after reading, and skips closing when
                // rawQuery returns null.
                try (Cursor cursor = CursorUtils.getReadableDatabase().rawQuery(sql, new String[]{assetType, databaseId, mediaItemId})) {
                    if (cursor != null) {
                        value = (String) new DisplayProviderReader(cursor).invoke(cursor);
                    }
                }
                // A null reader result, meaning no matching row, keeps the "" default.
                if (value != null) {
                    displayProvider = value;
                }
            }
        }
        return displayProvider;
    }
}

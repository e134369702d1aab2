package adultcontent;

import android.database.Cursor;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps each given media group id (MediaGroup.real_id) to its title.
 */
public final class ListingMapQuery extends ThrowingTask<Map<String, String>> {
    public final Set<String> mediaGroupIds;

    public ListingMapQuery(Set<String> mediaGroupIds) {
        this.mediaGroupIds = mediaGroupIds;
    }

    @Override
    public Map<String, String> executeChecked() {
        Map<String, String> result = new LinkedHashMap<>();
        if (mediaGroupIds.isEmpty()) {
            return result;
        }
        String sql = "SELECT real_id, title FROM " + MediaGroup.TABLE + " WHERE real_id IN ("
                + String.join(",", Collections.nCopies(mediaGroupIds.size(), "?")) + ")";
        Cursor cursor = CursorUtils.openDatabase().rawQuery(sql, mediaGroupIds.toArray(new String[0]));
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                String mediaGroupId = CommonExtensionsKt.getNullableStringByName(cursor, "real_id");
                String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
                if (mediaGroupId != null && title != null) {
                    result.put(mediaGroupId, title);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}

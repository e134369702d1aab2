package adultcontent;

import android.database.Cursor;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import com.ralrevex.orionandroid.dbentities.listing.Listing;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The media group ids of the given listings whose programme is not flagged adult (program_isAdult).
 */
public final class AdultFlagQuery extends ThrowingTask<Set<String>> {
    public final Set<String> listingIds;

    public AdultFlagQuery(Set<String> listingIds) {
        this.listingIds = listingIds;
    }

    @Override
    public Set<String> executeChecked() {
        Set<String> result = new LinkedHashSet<>();
        if (listingIds.isEmpty()) {
            return result;
        }
        String sql = "SELECT DISTINCT program_mediaGroupId FROM " + Listing.TABLE + " WHERE id_as_string IN ("
                + String.join(",", Collections.nCopies(listingIds.size(), "?")) + ") AND NOT IFNULL(program_isAdult, 0)";
        Cursor cursor = CursorUtils.openDatabase().rawQuery(sql, listingIds.toArray(new String[0]));
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                String id = CommonExtensionsKt.getNullableStringByName(cursor, "program_mediaGroupId");
                if (id != null) {
                    result.add(id);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}

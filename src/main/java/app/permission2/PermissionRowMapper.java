/*
 * Zero-argument callback that reads the cursor's current row, takes a name and a raw permission
 * value from the given column indexes, and stores the parsed permission under that name. The
 * cursor must already be on the row, and repeated calls on later rows add more entries to the
 * shared map.
 */
package app.permission2;

import android.database.Cursor;

import app.util.CommonExtensionsKt;
import app.util4.DefaultValueMap;

import com.ralrevex.orionandroid.model.permission.PermissionModel;

import functional.j;

import permission.PermissionParser;

import app.functional2.a;

import app.kotlin.internal.k;

public final class PermissionRowMapper extends k implements a {

    public final Cursor cursor;
    public final int nameColumn;
    public final DefaultValueMap<String, PermissionModel> permissions;
    public final int valueColumn;

    public PermissionRowMapper(
            Cursor cursor,
            int nameColumn,
            DefaultValueMap<String, PermissionModel> permissions,
            int valueColumn
    ) {
        super(0);
        this.cursor = cursor;
        this.nameColumn = nameColumn;
        this.permissions = permissions;
        this.valueColumn = valueColumn;
    }

    @Override
    public Object invoke() {
        String s = CommonExtensionsKt.getNullableString(cursor, nameColumn);

        // A null name is stored under the empty-string key, so several rows with null names
        // overwrite each other.
        if (s == null) s = "";

        String value = CommonExtensionsKt.getNullableString(cursor, valueColumn);
        // A null value is parsed as an empty string instead of being skipped.
        this.permissions.put(s, PermissionParser.parseOrEntitled(value != null ? value : ""));
        return j.V;
    }

}

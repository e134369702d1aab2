// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.provider;

import android.net.Uri;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.db.impl.DBHelper;

/** Content URIs: content://&lt;package&gt;.xcore/&lt;table&gt;[/id], and raw SQL queries keyed to a table URI that is notified. */
public final class ModelContract {

    public static final String SQL_PATH = "sql";
    public static final String SQL_PARAM = "sql";
    public static final String NOTIFY_PARAM = "notifyUri";

    private ModelContract() {
    }

    public static String getAuthority() {
        return ContextHolder.get().getPackageName() + ".xcore";
    }

    public static Uri getUri(Class<?> clazz) {
        return new Uri.Builder().scheme("content").authority(getAuthority()).appendPath(DBHelper.getTableName(clazz)).build();
    }

    public static Uri getUri(Class<?> clazz, long id) {
        return getUri(clazz).buildUpon().appendPath(String.valueOf(id)).build();
    }

    public static Uri getSQLQueryUri(String sql, Uri notifyUri) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(getAuthority()).appendPath(SQL_PATH)
                .appendQueryParameter(SQL_PARAM, sql);
        if (notifyUri != null) {
            builder.appendQueryParameter(NOTIFY_PARAM, notifyUri.toString());
        }
        return builder.build();
    }

    public static class UriBuilder {
        private final Class<?> clazz;

        public UriBuilder(Class<?> clazz) {
            this.clazz = clazz;
        }

        public Uri build() {
            return getUri(clazz);
        }
    }
}

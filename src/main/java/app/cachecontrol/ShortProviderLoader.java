/*
 * Returns the ShortProvider row with the given id from the local table, mapped into the model
 * type. When the device has a network connection, it first runs a CacheControlTask for that id.
 * The first row is mapped through FirstRowMapper and ShortProviderMapper. A missing cursor or row
 * yields a ShortProvider of three empty strings, so the result is never null.
 */
package app.cachecontrol;

import android.database.Cursor;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.ShortProvider;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShortProviderLoader extends ThrowingTask {
    public final String providerId;
    public final ShortProviderMapper mapper;

    public ShortProviderLoader(String providerId) {
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        this.providerId = providerId;
        this.mapper = new ShortProviderMapper();
    }

    @Override
    public Object executeChecked() throws Exception {
        // When offline, the local table is read without running the CacheControlTask.
        if (CommonExtensionsKt.isNetworkConnected(CursorUtils.getContext())) {
            new CacheControlTask(this.providerId).runIfEnabled();
        }

        Query query = CursorUtils.createQuery();
        query.columns = new String[] {
                "id",
                "title",
                "url"
        };
        query.table = ShortProvider.TABLE;
        query.selection = "id = ?";

        CursorWrapper2 cursor =
                StringHelper.buildWithArgs(query, new Object[] { this.providerId }, 1);

        // One mapper instance is created in the constructor and reused on every execution.
        ShortProviderMapper transformMapper = this.mapper;
        com.ralrevex.orionandroid.model.provider.ShortProvider shortProvider = null;
        if (cursor != null) {
            Throwable closeError = null;
            try {
                try {
                    FirstRowMapper firstRowMapper = new FirstRowMapper(cursor, transformMapper);
                    shortProvider = (com.ralrevex.orionandroid.model.provider.ShortProvider) firstRowMapper.invoke(cursor);
                } catch (Throwable t) {
                    // The error is kept and rethrown, so the finally block can pass it to
                    // closeWithSuppressed together with the cursor.
                    closeError = t;
                    throw t;
                }
            } finally {
                AppUtils.closeWithSuppressed(cursor, closeError);
            }
        }

        return shortProvider == null
                ? new com.ralrevex.orionandroid.model.provider.ShortProvider("", "", "")
                : shortProvider;
    }

    /**
     * Maps the current cursor row's id, title and url columns and replaces each null with an empty
     * string; for example, a row with a null url becomes a model whose url is "".
     */
    public static final class ShortProviderMapper implements Function1 {
        @Override
        public Object invoke(Object o) {
            Cursor cursor = (Cursor) o;
            Intrinsics.checkNotNullParameter(cursor, "cursor");
            String id = CommonExtensionsKt.getNullableStringByName(cursor, "id");
            if (id == null) {
                id = "";
            }
            String title = CommonExtensionsKt.getNullableStringByName(cursor, "title");
            if (title == null) {
                title = "";
            }
            String url = CommonExtensionsKt.getNullableStringByName(cursor, "url");
            if (url == null) {
                url = "";
            }
            return new com.ralrevex.orionandroid.model.provider.ShortProvider(id, title, url);
        }
    }

}

/*
 * Parses one channel response into ContentValues and stores it, replacing that channel's cached
 * videos. cache takes the channel id from the last path segment of the request URI and deletes the
 * video rows with that channel_id. It then reads the existing channel row through getEntity, so
 * that the stored position and visible values carry over into the new values before the channel is
 * inserted.
 */
package com.ralrevex.orionandroid.xcore.impl.processor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import by.eltafen.android.xcore.processor.impl.AbstractGsonProcessor;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.orionandroid.xcore.impl.model.Channel;
import com.ralrevex.orionandroid.xcore.impl.model.Video;

public class ChannelByIdProcessor extends AbstractGsonProcessor<ContentValues> {
    public static final String SYSTEM_SERVICE_KEY = "xcore:channel:id:processor";

    public ChannelByIdProcessor() {
        super(Channel.class, ContentValues.class);
    }

    @Override
    public String getAppServiceKey() {
        return SYSTEM_SERVICE_KEY;
    }

    @Override
    public void cache(Context context, DataSourceRequest dataSourceRequest, ContentValues values) {
        String uri = dataSourceRequest.getUri();
        Uri parsedUri = Uri.parse(uri);
        // For example, a request URI whose last path segment is 42 yields the id "42", which is
        // matched against channel_id as a string argument.
        String id = parsedUri.getLastPathSegment();
        String videoWhere = "channel_id = ?";
        String[] videoWhereArgs = {id};
        clearEntity(context, dataSourceRequest, Video.class, videoWhere, videoWhereArgs, false);
        Uri channelUri = ModelContract.getUri(Channel.class);
        // The lookup uses the _id from the parsed values, not the id from the URI. When no stored
        // row exists, the result is null and the response values are inserted unchanged.
        ContentValues cursor = getEntity(context, Channel.class, values.getAsLong("_id"));
        if (cursor != null) {
            // Overwrites these two columns with the locally stored values, so whatever the
            // response carried for position and visible is replaced.
            values.put("position", cursor.getAsInteger("position"));
            values.put("visible", cursor.getAsInteger("visible"));
        }
        context.getContentResolver().insert(channelUri, values);
    }

    /**
     * Queries the single-item URI for the given class and id and copies its first row into new
     * ContentValues. It returns null when the cursor is empty or cannot move to its first row. The
     * cursor is closed in finally on every path, including the early return.
     */
    public static ContentValues  getEntity(Context context, Class<?> clazz, Long id) {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = ModelContract.getUri(clazz, id);
            cursor = contentResolver.query(uri, null, null, null, null);
            if (CursorUtils.isEmpty(cursor) || !cursor.moveToFirst()) {
                return null;
            }
            ContentValues  values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, values);
            return values;
        } finally {
            CursorUtils.close(cursor);
        }
    }
}

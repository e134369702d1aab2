/*
 * Runnable that reads device data from the content resolver and hands it to a ResultListener on a
 * Handler's thread. It copies the MyDevices row with id 1 into a ContentValues, and uses null when
 * the cursor is empty or cannot move to its first row. It then loads all MyDeviceDetails rows,
 * ordered by registered descending and then by deviceName, and posts a ResultDispatcher carrying
 * both. A null context makes the run do nothing, and a null handler means the loaded data is never
 * delivered.
 */
package app.devicemanagement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;

import callbacks2.ResultListener;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.MyDeviceDetails;
import com.ralrevex.orionandroid.dbentities.MyDevices;

import java.util.List;

public final class DeviceLoader implements Runnable {

    public final ResultListener<? super DevicesInfo> callback;

    public final Context context;

    public final Handler handler;

    public DeviceLoader(final Context context, final Handler handler,
                        final ResultListener<? super DevicesInfo> callback) {
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final Handler handler = this.handler;
        final ResultListener<? super DevicesInfo> callback = this.callback;
        if (context != null) {
            final Long id = 1L;
            final String[] projection = new String[0];
            final Uri uri = CursorUtils.getUri(MyDevices.class, id);
            Cursor cursor = null;
            ContentValues deviceModel;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                    deviceModel = new ContentValues();
                    DatabaseUtils.cursorRowToContentValues(cursor, deviceModel);
                } else {
                    deviceModel = null;
                }
            } finally {
                // The close is in finally, so the cursor is released even when the query or the
                // row copy throws.
                CursorUtils.close(cursor);
            }
            final List<ContentValues> devicesDetails = CursorUtils.queryAll(context,
                    MyDeviceDetails.class, "registered DESC,deviceName", null);
            if (handler != null) {
                // The queries run on whatever thread executes this Runnable; only the callback
                // runs on the handler's thread.
                handler.post(new ResultDispatcher(callback, deviceModel, devicesDetails));
            }
        }
    }
}

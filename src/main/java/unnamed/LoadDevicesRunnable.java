package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Handler;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.dbentities.MyDeviceDetails;
import com.ralrevex.orionandroid.dbentities.MyDevices;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper$2;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesInfo;

import java.util.List;

import app.theme2.CursorUtils;

/**
 * Reads the stored device row and the device detail rows once the device list is loaded, and hands
 * them to the receiver's callback on its handler (as app.devicemanagement.DeviceLoader does).
 */
public final class LoadDevicesRunnable implements Runnable {
    private final MyDevicesHelper$2 receiver;

    public LoadDevicesRunnable(MyDevicesHelper$2 receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Context context = receiver.context;
        Handler handler = receiver.handler;
        ISuccess success = receiver.success;
        Uri uri = CursorUtils.getUri(MyDevices.class, 1L);
        Cursor cursor = null;
        ContentValues info = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[0], null, null, null);
            if (!CursorUtils.isEmpty(cursor) && cursor.moveToFirst()) {
                info = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(cursor, info);
            }
        } finally {
            CursorUtils.close(cursor);
        }
        List<ContentValues> devices = CursorUtils.queryAll(context, MyDeviceDetails.class, "registered DESC,deviceName", null);
        MyDevicesInfo devicesInfo = new MyDevicesInfo(info, devices);
        handler.post(() -> success.success(devicesInfo));
    }
}

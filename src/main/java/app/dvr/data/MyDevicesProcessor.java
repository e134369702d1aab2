/*
 * Replaces the cached device list and device info with the response inside one transaction. Both
 * tables are emptied, each device row and the single info row are inserted, and the work is
 * committed only if setTransactionSuccessful is reached.
 */
package app.dvr.data;

import android.content.ContentValues;
import android.content.Context;

import app.theme2.CursorUtils;
import app.database.SqlDatabase;

import com.ralrevex.orionandroid.dbentities.MyDeviceDetails;
import com.ralrevex.orionandroid.dbentities.MyDevices;
import com.ralrevex.orionandroid.xcore.impl.model.devices.MyDevicesResponse;
import com.ralrevex.orionandroid.xcore.impl.processor.BaseDeviceRegistrationProcessor;

import java.util.List;

import by.eltafen.android.xcore.source.DataSourceRequest;

public class MyDevicesProcessor extends BaseDeviceRegistrationProcessor {

	public MyDevicesProcessor() {
		super(MyDevicesResponse.class);
	}
	
	@Override
	public void cache(Context pContext, DataSourceRequest pDataSourceRequest, Object pResult) throws Exception {
		MyDevicesResponse response = (MyDevicesResponse) pResult;
		List<ContentValues> devices = response.getDevicesAsContentValues();
		ContentValues info = response.getInfoAsContentValues();
		SqlDatabase db = CursorUtils.getDatabase();
		try {
			db.beginTransaction();
			db.deleteRows(MyDevices.TABLE, null, null);
			db.deleteRows(MyDeviceDetails.TABLE, null, null);
			for (ContentValues device : devices) {
				// insertOrThrow throws when an insert fails, which skips setTransactionSuccessful.
				// endTransaction then rolls back, so the cleared tables keep their old rows.
				db.insertOrThrow(MyDeviceDetails.TABLE, device);
			}
			db.insertOrThrow(MyDevices.TABLE, info);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

}

/*
 * Looks up the smart card id stored for one physical device id in the DVR media box table. The
 * constructor rejects a null device id. executeChecked builds a single-column query, reads only
 * the first row, and closes the cursor on both the success and the failure path. It returns an
 * empty string when there is no row or the column value is null.
 */
package app.tracking2;

import app.cursor2.CursorWrapper2;
import app.kotlin.internal.IntrinsicsJvm;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;

public final class DeviceSmartCardIdTask extends ThrowingTask {
    public final String deviceId;

    public DeviceSmartCardIdTask(String str) {
        super();
        IntrinsicsJvm.checkNotNullParameter(str, "deviceId");
        this.deviceId = str;
    }

    @Override
    public Object executeChecked() {
        final Query query = CursorUtils.newQuery();
        query.table = DvrMediaBox.TABLE_NAME;
        query.columns = new String[]{"smartCardIdAsString"};
        query.selection = "physicalDeviceId = ?";
        // The id is bound as a selection argument, not spliced into the selection text.
        query.selectionArgs(this.deviceId);
        CursorWrapper2 result = query.first();
        String smartCardId = "";
        if (result != null) {
            String value;
            try {
                value = CommonExtensionsKt.getNullableStringByName(result, "smartCardIdAsString");
            } catch (Throwable th) {
                // On a read failure the cursor is closed with the error passed along as context,
                // and then the same error is rethrown.
                try {
                    throw th;
                } finally {
                    AppUtils.closeWithSuppressed(result, th);
                }
            }
            if (value != null) {
                smartCardId = value;
            }
            // Success path: the cursor is closed with no pending error.
            AppUtils.closeWithSuppressed(result, null);
        }
        return smartCardId;
    }
}

/*
 * Renames a DVR box in the local database and signals the change. The media box row is matched by
 * physical device id or smart card id. For EOS devices, the personalization box row with the same
 * device id is renamed as well, and only after both updates is the media box URI notified.
 */
package app.dvr.boxes;

import android.content.ContentValues;

import app.task.ThrowingTask;
import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.dvr.DvrMediaBox;
import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DvrBoxNameUpdateTask extends ThrowingTask {
    public final String deviceType;
    public final String name;
    public final String physicalDeviceId;
    public final String smartCardId;

    @Override
    public Object executeChecked() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("customerDefinedName", this.name);
        // The OR clause renames every row that matches either id, so one call can update more than
        // one box.
        CursorUtils.getDatabase().update(DvrMediaBox.TABLE_NAME, contentValues, "physicalDeviceId = ? OR smartCardIdAsString = ?", new String[]{this.physicalDeviceId, this.smartCardId});
        if (Intrinsics.areEqual(this.deviceType, "EOS")) {
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put(PersonalizationBoxDbEntity.SETTINGS_DEVICE_FRIENDLY_NAME, this.name);
            CursorUtils.getDatabase().update(PersonalizationBoxDbEntity.TABLE, contentValues2, Intrinsics.stringPlus(PersonalizationBoxDbEntity.DEVICE_ID, " = ?"), new String[]{this.physicalDeviceId});
        }
        // Notification comes after both updates, so observers of the media box URI re-read the
        // name once both tables hold it. The personalization table gets no separate notification
        // here.
        CursorUtils.notifyUriChanged(DvrMediaBox.URI);
        return Unit.INSTANCE;
    }

    public DvrBoxNameUpdateTask(String name, String smartCardId, String physicalDeviceId, String deviceType) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(smartCardId, "smartCardId");
        Intrinsics.checkNotNullParameter(physicalDeviceId, "physicalDeviceId");
        Intrinsics.checkNotNullParameter(deviceType, "deviceType");
        this.name = name;
        this.smartCardId = smartCardId;
        this.physicalDeviceId = physicalDeviceId;
        this.deviceType = deviceType;
    }
}

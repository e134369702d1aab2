/*
 * Copies a device's friendly name from the personalization box source into the stored box names.
 * It reads ContentValues for the device id. When both the values and the friendly-name entry are
 * non-null, it runs DvrBoxNameUpdateTask with type EOS, so the media box table and the
 * personalization table both receive the name.
 */
package app.dvr.boxes;

import android.content.ContentValues;

import app.personalization.boxes.DeviceBoxesSource;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.personalization.boxes.PersonalizationBoxDbEntity;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceFriendlyNameTask extends ThrowingTask {
    public final String deviceId;

    @Override
    public Object executeChecked() throws Exception {
        String friendlyName;
        ContentValues contentValues = (ContentValues) new DeviceBoxesSource(this.deviceId).runIfEnabled();
        if (!(contentValues == null || (friendlyName = CommonExtensionsKt.getStringOrNull(contentValues, PersonalizationBoxDbEntity.SETTINGS_DEVICE_FRIENDLY_NAME)) == null)) {
            new DvrBoxNameUpdateTask(friendlyName, "", this.deviceId, "EOS").execute();
        }
        return Unit.INSTANCE;
    }

    public DeviceFriendlyNameTask(String deviceId) {
        Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.deviceId = deviceId;
    }
}

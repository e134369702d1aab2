package utils;

import app.companion.CompanionServices;
import app.companion.player.CompanionDeviceModel;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import heartbeat2.ChromeCastDevice;

/**
 * Cast helpers for the Chromecast player.
 */
public final class CastUtils {

    private CastUtils() {
    }

    /**
     * The companion model of the device of an open cast session. Status 0 is the running state
     * (the box's ONLINE_RUNNING); the connected flag keeps CompanionServices' default.
     */
    public static CompanionDeviceModel toDeviceModel(ChromeCastDevice device) {
        return CompanionServices.Companion.createCompanionDeviceModel(CompanionDeviceType.CHROMECAST, 0, device.id, device.name, false);
    }
}

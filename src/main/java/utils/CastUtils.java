package utils;

import app.companion.CompanionServices;
import app.companion.player.CompanionDeviceModel;
import com.ralrevex.orionandroid.model.companion.CompanionDeviceType;
import heartbeat2.ChromeCastDevice;
import app.chromecast2.ChromeCastMedia;
import app.companion.player.CompanionPlayerControlsModel;
import app.companion.player.PlaybackType;
import com.ralrevex.orionandroid.model.permission.PermissionModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import permission.PermissionParser;
import permission2.AdPermissionProvider;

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

    /**
     * The permission model of a restriction list in the media custom data (e.g. "trickPlayControl"),
     * read like the box's trick-play list. Throws when the key is missing.
     */
    public static PermissionModel getPermission(JSONObject customData, String key) throws JSONException {
        JSONArray list = customData.getJSONArray(key);
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            if (i > 0) {
                joined.append(',');
            }
            joined.append(list.getString(i));
        }
        return PermissionParser.INSTANCE.parseOrEntitled(joined.toString());
    }

    /**
     * Controls for cast media with seekable content. Scrubbing is offered when either seek
     * direction is entitled (guess). The cast media carries no ad list, so the ad and
     * unskippable-ad models keep their defaults; media and adPermissions are not read yet.
     */
    public static CompanionPlayerControlsModel toControlsModel(ChromeCastMedia media, PermissionModel permission,
            AdPermissionProvider adPermissions, PlaybackType type, PermissionModel sctePermission) {
        boolean scrubbing = permission.isFastForwardEntitled() || permission.isRewindBackwardEntitled();
        return new CompanionPlayerControlsModel(scrubbing, null, null, permission, type, null, sctePermission, null, 2 | 4 | 32 | 128);
    }
}

package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper$Dialog;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The devices list loaded after an action-limit answer: the message names the date of the list's
 * next allowed device change, as the later DeviceRegistrar.sendDeviceRequest shows it. OK, or no
 * list, clears the shown mark so a later answer shows the message again. Guess: no file shows a use
 * of the device id the helper hands on, so it is not read.
 */
public final class DeviceActionLimitCallback implements ISuccess<MyDevicesInfo>, View.OnClickListener {

    private final Context context;

    public DeviceActionLimitCallback(Context context, Long deviceId) {
        this.context = context;
    }

    @Override
    public void success(MyDevicesInfo result) {
        if (result == null || result.getInfo() == null) {
            onClick(null);
            return;
        }
        ContentValues info = result.getInfo();
        Long nextChange = info.getAsLong("nextDeviceChange");
        long timeStamp = nextChange != null && nextChange > 0 ? nextChange : 0;
        String date = new SimpleDateFormat(context.getString(R.string.DATEFORMAT_MY_DEVICE_REGISTRATION_LIMIT), Locale.getDefault()).format(new Date(timeStamp));
        MyDevicesHelper.showOnErrorDialog(context, context.getString(R.string.PLAYER_DEVICE_UNREGISTERED_ACTION_LIMIT),
                context.getString(R.string.MY_DEVICES_REGISTRATION_LIMIT_MESSAGE, date), this);
    }

    @Override
    public void onClick(View view) {
        MyDevicesHelper.deleteDialog(MyDevicesHelper$Dialog.DEVICE_UNREGISTERED_ACTION_LIMIT_REACHED);
    }
}

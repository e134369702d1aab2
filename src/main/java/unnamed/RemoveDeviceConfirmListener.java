package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesViewFragment;

/** "Remove" in the remove-device dialog: the device is removed and the list reloads. */
public final class RemoveDeviceConfirmListener implements View.OnClickListener {

    private final MyDevicesViewFragment fragment;
    private final Context context;
    private final ContentValues data;

    public RemoveDeviceConfirmListener(MyDevicesViewFragment fragment, Context context, ContentValues data) {
        this.fragment = fragment;
        this.context = context;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        MyDevicesViewFragment.deleteDeviceAndRefresh(fragment, context, data);
    }
}

package unnamed;

import android.content.Context;
import android.view.View;

import by.eltafen.android.xcore.callable.ISuccess;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesInfo;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesListFragment;

/** The account's devices arrived for a device list: shown, or on a failed load (null) the error dialog. */
public final class LoadDevicesCallback implements ISuccess<MyDevicesInfo> {

    private final MyDevicesListFragment fragment;
    private final Context context;
    private final View view;

    public LoadDevicesCallback(MyDevicesListFragment fragment, Context context, View view) {
        this.fragment = fragment;
        this.context = context;
        this.view = view;
    }

    @Override
    public void success(MyDevicesInfo info) {
        if (info == null) {
            fragment.hideProgress();
            fragment.showErrorDialog(context);
        } else {
            fragment.updateUi(context, view, info.getInfo(), info.getDevices());
        }
    }
}

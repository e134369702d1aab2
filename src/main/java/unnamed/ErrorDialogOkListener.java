package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesListFragment;

/** OK on the device list error dialog: the device list loads again. */
public final class ErrorDialogOkListener implements View.OnClickListener {

    private final MyDevicesListFragment fragment;

    public ErrorDialogOkListener(MyDevicesListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.loadDevices(fragment.getActivity(), fragment.getView());
        }
    }
}

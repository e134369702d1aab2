package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesViewFragment;
import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog;

/** "Register new device" on the device list: the registration dialog opens; OK on its done dialog reloads the list. */
public final class RegisterDeviceClickListener implements View.OnClickListener {

    private final MyDevicesViewFragment fragment;

    public RegisterDeviceClickListener(MyDevicesViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        RegistrationDialog.show(fragment.getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragment.getActivity() != null) {
                    fragment.loadDevices(fragment.getActivity(), fragment.getView());
                }
            }
        });
    }
}

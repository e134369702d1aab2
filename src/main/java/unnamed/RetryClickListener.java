package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesReplaceFragment;

/** Try again on the replace screen or its error dialog: the device list loads again. */
public final class RetryClickListener implements View.OnClickListener {

    private final MyDevicesReplaceFragment fragment;

    public RetryClickListener(MyDevicesReplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.loadDevices(fragment.getActivity(), fragment.getView());
        }
    }
}

package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesViewFragment;

/** The device list's back button: goes back as the device back key does. */
public final class BackClickListener3 implements View.OnClickListener {
    private final MyDevicesViewFragment fragment;

    public BackClickListener3(MyDevicesViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().onBackPressed();
        }
    }
}

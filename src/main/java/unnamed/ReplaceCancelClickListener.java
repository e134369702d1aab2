package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesReplaceFragment;

/** Cancel in the replace dialog: the dialog closes (its button wrapper dismisses it) and the device list stays. */
public final class ReplaceCancelClickListener implements View.OnClickListener {

    public ReplaceCancelClickListener(MyDevicesReplaceFragment fragment) {
    }

    @Override
    public void onClick(View view) {
    }
}

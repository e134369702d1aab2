package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesReplaceFragment;
import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesReplaceFragment$4$3;
import com.ralrevex.orionandroid.ui.fragment.mydevices.ReplaceDialog;

/** "Replace" in the replace dialog: this device, under the name typed there, replaces the picked device. */
public final class ReplaceConfirmClickListener implements View.OnClickListener {

    public final MyDevicesReplaceFragment fragment;
    public final ReplaceDialog dialog;
    private final Activity activity;
    private final ContentValues replaceDevice;

    public ReplaceConfirmClickListener(MyDevicesReplaceFragment fragment, ReplaceDialog dialog, Activity activity, ContentValues replaceDevice) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.activity = activity;
        this.replaceDevice = replaceDevice;
    }

    @Override
    public void onClick(View view) {
        MyDevicesHelper.replaceDevice(activity, dialog.getDeviceName(), replaceDevice, new MyDevicesReplaceFragment$4$3(this, new Handler()));
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.MyDevicesHelper;
import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog;
import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog$1$3;

/** The registration dialog's positive button: registers this device under the typed name, with progress until the answer. */
public final class RegistrationPositiveListener implements View.OnClickListener {

    public final RegistrationDialog dialog;
    private final Context context;

    public RegistrationPositiveListener(RegistrationDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        dialog.showProgress();
        MyDevicesHelper.registerDevice(context, RegistrationDialog.getDeviceName2(dialog), new RegistrationDialog$1$3(this, new Handler()));
    }
}

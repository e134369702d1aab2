package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.view.View;

import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog;

/** "Register device" on the device-limit dialog: the registration dialog opens for this device. */
public final class ShowRegistrationDialogListener implements View.OnClickListener {

    private final FragmentActivity activity;

    public ShowRegistrationDialogListener(FragmentActivity activity, FragmentManager fragmentManager) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegistrationDialog.show(activity, null);
    }
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrevex.orionandroid.ui.fragment.mydevices.RegistrationDialog;

/** The registration dialog's name field: the typed name is the name the device registers under. */
public final class DeviceNameWatcher implements TextWatcher {

    private final RegistrationDialog dialog;

    public DeviceNameWatcher(RegistrationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        RegistrationDialog.setDeviceName2(dialog, s.toString());
    }
}

package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.ralrevex.orionandroid.ui.fragment.mydevices.ReplaceDialog;

/** Keeps ui.fragment.mydevices.ReplaceDialog's device name in step with its edit text. */
public final class ReplaceNameWatcher implements TextWatcher {
    private final ReplaceDialog dialog;

    public ReplaceNameWatcher(ReplaceDialog dialog) {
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
        dialog.mDeviceName = s.toString();
    }
}

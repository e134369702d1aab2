/*
 * Keeps ReplaceDeviceDialog.deviceName in step with the name field by copying the whole current
 * text on every change; the position arguments are ignored. A null sequence is stored as the
 * string "null" by String.valueOf.
 */
package app.registration.ui;

import com.ralrevex.horizon.ui.listeners.SimpleTextWatcher;

public final class DeviceNameWatcher extends SimpleTextWatcher {
    public final ReplaceDeviceDialog dialog;

    public DeviceNameWatcher(ReplaceDeviceDialog replaceDeviceDialog) {
        this.dialog = replaceDeviceDialog;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.dialog.deviceName = String.valueOf(charSequence);
    }
}

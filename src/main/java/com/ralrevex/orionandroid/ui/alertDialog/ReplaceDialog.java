/*
 * Custom alert dialog built on the replace_dialog layout that shows a device name in an editable
 * text field and keeps the name given to it.
 */
package com.ralrevex.orionandroid.ui.alertDialog;

import android.content.Context;
import android.widget.EditText;

import com.ralrevex.orionandroid.R;

public class ReplaceDialog extends CustomUIAlertDialog implements IReplaceDialog {

    String deviceName;

    public ReplaceDialog(Context context) {
        super(context, R.layout.replace_dialog);
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        // The field keeps the value passed here, and each call attaches one more
        // DeviceNameTextWatcher, so repeated calls add watchers to the same field.
        this.deviceName = deviceName;
        EditText deviceNameEditText = (EditText) findViewById(R.id.deviceNameEditText);
        deviceNameEditText.setText(deviceName);
        deviceNameEditText.addTextChangedListener(new DeviceNameTextWatcher(this));
    }
}

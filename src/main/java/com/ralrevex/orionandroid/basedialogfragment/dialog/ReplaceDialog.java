package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ralrevex.orionandroid.R;

/**
 * The replace dialog on the replace_dialog layout; the device name follows its edit text.
 */
public class ReplaceDialog extends CustomUIAlertDialog implements IReplaceDialog {

    private String deviceName;

    public ReplaceDialog(Context context) {
        super(context, R.layout.replace_dialog);
    }

    @Override
    public String getDeviceName() {
        return deviceName;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        EditText deviceNameEditText = (EditText) findViewById(R.id.deviceNameEditText);
        deviceNameEditText.setText(deviceName);
        deviceNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ReplaceDialog.this.deviceName = s.toString();
            }
        });
    }
}

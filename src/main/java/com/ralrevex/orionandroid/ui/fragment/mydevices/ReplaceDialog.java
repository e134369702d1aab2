/*
 * A CustomAlertDialog on the same replacement-device layout as RegistrationDialog that keeps a
 * device name alongside its edit field. setDeviceName stores the name, writes it into
 * edittextReplaceName (which must exist) and attaches a ReplaceNameWatcher bound to this dialog.
 */
package com.ralrevex.orionandroid.ui.fragment.mydevices;

import android.content.Context;
import android.widget.EditText;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;

import unnamed.ReplaceNameWatcher;

public class ReplaceDialog extends CustomAlertDialog {

    public String mDeviceName;

    public ReplaceDialog(Context context) {
        super(context, R.layout.dialog_replacement_device_layout);
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String replaceName) {
        mDeviceName = replaceName;
        EditText replaceNameEditText = (EditText) findViewById(R.id.edittextReplaceName);
        replaceNameEditText.setText(mDeviceName);
        replaceNameEditText.addTextChangedListener(new ReplaceNameWatcher(this));
    }

}

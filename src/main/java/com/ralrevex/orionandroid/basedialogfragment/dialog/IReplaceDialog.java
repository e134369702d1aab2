package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.Context;

/**
 * The alert dialog that replaces a registered device, with an edit text for this device's name.
 */
public interface IReplaceDialog extends ICustomUIAlertDialog {

    String getDeviceName();

    void setDeviceName(String deviceName);

    final class Impl {
        private Impl() {
        }

        public static IReplaceDialog newInstance(Context context) {
            return new ReplaceDialog(context);
        }
    }
}

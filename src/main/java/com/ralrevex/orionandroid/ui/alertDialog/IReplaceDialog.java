/*
 * Alert dialog type that also carries a device name, with a factory returning instances built on
 * the replace-dialog layout.
 */
package com.ralrevex.orionandroid.ui.alertDialog;

import android.content.Context;

public interface IReplaceDialog extends ICustomUIAlertDialog {
    
    String getDeviceName();
    
    void setDeviceName(String deviceName);

    final class Impl {

        public static IReplaceDialog newInstance(Context context) {
            return new ReplaceDialog(context);
        }
    }

}

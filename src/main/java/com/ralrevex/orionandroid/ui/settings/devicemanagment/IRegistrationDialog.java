/*
 * Alert dialog contract whose makeRegistrationDialog sets up the dialog and returns it for
 * chaining.
 */
package com.ralrevex.orionandroid.ui.settings.devicemanagment;

import com.ralrevex.orionandroid.ui.alertDialog.ICustomUIAlertDialog;

public interface IRegistrationDialog extends ICustomUIAlertDialog {

    IRegistrationDialog makeRegistrationDialog();
}

/*
 * Receives a dialog's key code and event and returns a boolean.
 */
package com.ralrevex.orionandroid.ui.startup;

import android.content.DialogInterface;
import android.view.KeyEvent;

public interface IBackPressedDialog {
    boolean backPressedBtn(DialogInterface dialog, int keyCode, KeyEvent event);
}

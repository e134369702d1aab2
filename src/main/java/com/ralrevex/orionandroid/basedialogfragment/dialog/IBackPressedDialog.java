package com.ralrevex.orionandroid.basedialogfragment.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * A dialog fragment that handles the keys of its dialog (the back key) itself.
 */
public interface IBackPressedDialog {
    boolean backPressedBtn(DialogInterface dialog, int keyCode, KeyEvent event);
}

package com.ralrevex.orionandroid.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.ui.remotecontrol.help.ConnectivityHelpMessageDialog;

/**
 * Makes the companion help dialog for the dialog manager (BaseActivity's "action_help" row); callers
 * override the button callbacks they need. That the help dialog is the connectivity help's first step
 * is a guess: no file names the dialog.
 */
public abstract class DialogListenerAdapter implements IMakeNewDialogFragment {

    @Override
    public DialogFragment makeNewInstance(Bundle args) {
        return new ConnectivityHelpMessageDialog();
    }

    public void onDialogPositiveClick(Bundle args) {
    }
}

/*
 * Shows a choice between two connectivity help topics; a click on either section closes this
 * dialog and opens the matching help dialog through the shared dialog manager. It is the second
 * step of the help flow, reached from the message dialog's next button. Clicks on any other view
 * are ignored.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;

import connectivity.help.BoxHelpDialog;
import connectivity.help.RouterHelpDialog;

public class ConnectivityHelpChooseDialog extends ConnectivityHelpDialog implements View.OnClickListener{
    @Override
    public void initViews() {
        // Both sections are looked up in the inherited decoration view, which the base class
        // checks for null before it calls initViews.
        View hznSection = mDecorationView.findViewById(R.id.help_section_hzn);
        View routerSection = mDecorationView.findViewById(R.id.help_section_router);

        hznSection.setOnClickListener(this);
        routerSection.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // Declared final so the anonymous factory below can capture the instance picked by the
        // switch.
        final DialogFragment chosen;
        switch (v.getId()) {
            case R.id.help_section_hzn:
                chosen = new BoxHelpDialog();
                break;
            case R.id.help_section_router:
                chosen = new RouterHelpDialog();
                break;
            default:
                chosen = null;
                break;
        }
        // Any other view id leaves this dialog open and opens nothing.
        if (chosen == null) {
            return;
        }

        // The current dialog is closed before the next is requested, so two help dialogs are not
        // open at once.
        mDialogManager.closeDialog();
        IDialogManager.Impl.get().showDialog(0, getFragmentManager(), null, new IMakeNewDialogFragment() {
            @Override
            public DialogFragment makeNewInstance(Bundle args) {
                // Returns the instance already built in the switch and ignores args, so every call
                // yields that same object.
                return chosen;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connectivity_help_choose;
    }
}

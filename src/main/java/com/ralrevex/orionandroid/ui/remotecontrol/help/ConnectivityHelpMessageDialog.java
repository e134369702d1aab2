/*
 * Shows the first help step; its next button closes it and opens the topic chooser.
 */
package com.ralrevex.orionandroid.ui.remotecontrol.help;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.IMakeNewDialogFragment;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;

public class ConnectivityHelpMessageDialog extends ConnectivityHelpDialog{

    @Override
    public void initViews() {
        // The layout must contain next_button: if it does not, findViewById returns null and
        // setOnClickListener throws.
        View nextButton = mDecorationView.findViewById(R.id.next_button);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Closes this dialog before the chooser is requested through the dialog manager.
                mDialogManager.closeDialog();
                IDialogManager.Impl.get().showDialog(0, getFragmentManager(), null, new IMakeNewDialogFragment() {
                    @Override
                    public DialogFragment makeNewInstance(Bundle args) {
                        // Builds a new chooser on every factory call, whereas the chooser itself
                        // hands back one prebuilt instance.
                        return new ConnectivityHelpChooseDialog();
                    }
                });
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_connectivity_help;
    }


}

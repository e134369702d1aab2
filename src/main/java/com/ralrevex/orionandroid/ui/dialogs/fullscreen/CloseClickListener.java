package com.ralrevex.orionandroid.ui.dialogs.fullscreen;

import android.view.View;

/** The close button leaves the dialog the way a pick does: back off the stack, then the close listener is told. */
final class CloseClickListener implements View.OnClickListener {

    private final FullScreenDialog dialog;

    CloseClickListener(FullScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.getFragmentManager().popBackStack();
        if (dialog.closeFilterListener != null) {
            dialog.closeFilterListener.onCloseFilter();
        }
    }
}

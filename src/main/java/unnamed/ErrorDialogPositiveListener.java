package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;

/** OK on DeepLinkingManager's error dialog: the dialog goes. */
public final class ErrorDialogPositiveListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;

    public ErrorDialogPositiveListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

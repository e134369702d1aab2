package unnamed;

import android.view.View;

import com.ralrevex.orionandroid.ui.dialogs.CustomAlertDialog;

/** ui.dialogs.CustomAlertDialog's negative button: runs the caller's listener, then dismisses the dialog (order a guess). */
public final class NegativeClickListener implements View.OnClickListener {
    private final CustomAlertDialog dialog;

    public NegativeClickListener(CustomAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = CustomAlertDialog.getNegativeListener(dialog);
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}

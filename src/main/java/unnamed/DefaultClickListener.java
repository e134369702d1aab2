package unnamed;

import android.view.View;

/** ui.titlecard.other.TitleCardDialogHelper's default button: does nothing itself; CustomAlertDialog's button wrapper dismisses the dialog. */
public final class DefaultClickListener implements View.OnClickListener {

    public DefaultClickListener(byte unused) {
    }

    @Override
    public void onClick(View v) {
    }
}

package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** ui.titlecard.other.TitleCardDialogHelper: cancelling the dialog runs the given button listener. */
public final class CancelToClickListener implements DialogInterface.OnCancelListener {
    private final View.OnClickListener listener;

    public CancelToClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (listener != null) {
            listener.onClick(null);
        }
    }
}

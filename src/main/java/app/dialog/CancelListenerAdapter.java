/*
 * Forwards a dialog cancel to a view click listener, so one handler can serve both a click and a
 * cancel.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class CancelListenerAdapter implements DialogInterface.OnCancelListener {

    public final View.OnClickListener listener;

    public CancelListenerAdapter(View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        View.OnClickListener listener2 = this.listener;
        if (listener2 != null) {
            // The view argument is null here, so the receiving listener must not depend on it.
            listener2.onClick(null);
        }
    }
}

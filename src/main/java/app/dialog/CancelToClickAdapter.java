/*
 * Turns a dialog cancel into a call to a view click listener, letting a cancel reuse the click
 * handler.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.View;

public final class CancelToClickAdapter implements DialogInterface.OnCancelListener {

    public final View.OnClickListener listener;

    public CancelToClickAdapter(View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        View.OnClickListener listener = this.listener;
        if (listener != null) {
            // Passes a null view, so the listener must work without one; a null listener makes
            // this a no-op.
            listener.onClick(null);
        }
    }
}

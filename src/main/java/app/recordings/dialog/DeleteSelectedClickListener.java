/*
 * Click handler that passes a fixed delete selection to the acceptor and then closes the anchored
 * popup, between click-instrumentation enter and exit hooks.
 */
package app.recordings.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import callbacks2.Acceptor;
import popup2.AnchoredPopup;

public final class DeleteSelectedClickListener implements View.OnClickListener {
    public final Acceptor selectionListener;
    public final DvrDeleteSelection selection;
    public final AnchoredPopup dialog;


    public DeleteSelectedClickListener(Acceptor selectionListener, DvrDeleteSelection selection, AnchoredPopup dialog) {
        this.selectionListener = selectionListener;
        this.selection = selection;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            // The selection is reported before the dismiss. If apply throws, dismiss is skipped,
            // the popup stays shown, and the exception is rethrown after EXIT.
            this.selectionListener.apply(this.selection);
            this.dialog.popupWindow.dismiss();
            Callback.onClick_EXIT();
            return;
        } catch (Throwable throwable) {
            Callback.onClick_EXIT();
            throw throwable;
        }
    }


}

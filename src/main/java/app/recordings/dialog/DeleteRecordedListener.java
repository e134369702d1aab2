/*
 * Toggle listener that turns the toggle state into a delete selection for the acceptor.
 */
package app.recordings.dialog;

import android.view.View;

import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import app.dialog.ViewToggleListener;
import callbacks2.Acceptor;

public final class DeleteRecordedListener implements ViewToggleListener {
    public final Acceptor selectionListener;

    public DeleteRecordedListener(Acceptor selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public final void onToggled(View view, boolean z) {
        // Example: toggling on (z true) sends DELETE_ALL, and toggling off sends DELETE_RECORDED.
        if (z) {
            this.selectionListener.apply(DvrDeleteSelection.DELETE_ALL);
        } else {
            this.selectionListener.apply(DvrDeleteSelection.DELETE_RECORDED);
        }
    }
}

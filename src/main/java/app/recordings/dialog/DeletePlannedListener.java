/*
 * Toggle listener that passes DvrDeleteSelection.DELETE_PLANNED to the selection acceptor on every
 * toggle event, whether the view was turned on or off.
 */
package app.recordings.dialog;

import android.view.View;

import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import app.dialog.ViewToggleListener;
import callbacks2.Acceptor;

public final class DeletePlannedListener implements ViewToggleListener {
    public final Acceptor selectionListener;

    public DeletePlannedListener(Acceptor selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public final void onToggled(View view, boolean z) {
        this.selectionListener.apply(DvrDeleteSelection.DELETE_PLANNED);
    }
}

/*
 * Toggle listener for a recordings delete dialog that reports DvrDeleteSelection.DELETE_ALL to the
 * selection acceptor.
 */
package app.recordings.dialog;

import android.view.View;

import com.ralrevex.orionandroid.model.recordings.DvrDeleteSelection;

import app.dialog.ViewToggleListener;
import app.kotlin.internal.Intrinsics;
import callbacks2.Acceptor;

public final class DeleteAllListener implements
    ViewToggleListener {

    public final Acceptor selectionListener;

    public DeleteAllListener(Acceptor selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public final void onToggled(View view, boolean z) {
        Acceptor acceptor = this.selectionListener;

        {
            Intrinsics.checkNotNullParameter(acceptor, "$selectionListener");
            Intrinsics.checkNotNullParameter(view, "$noName_0");
            // The toggle state z is not read, so both checking and unchecking send DELETE_ALL,
            // after checks that the captured acceptor and the view are non-null.
            acceptor.apply(DvrDeleteSelection.DELETE_ALL);
        }
    }
}

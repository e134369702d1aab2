/*
 * Handles the pencil button click while a box name is being edited. It saves the name, leaves edit
 * mode for that row, and then returns accessibility attention to the name field.
 */
package app.mediabox;

import android.view.View;

import app.fragment.AppUtilsKt;

import com.dynatrace.android.callback.Callback;

public final class ConfirmClickListener
        implements View.OnClickListener {

    public final MyMediaBoxesAdapter owner;
    public final MyMediaBoxesAdapter.MediaBoxViewHolder holder;

    public ConfirmClickListener(MyMediaBoxesAdapter myMediaBoxesAdapter, MyMediaBoxesAdapter.MediaBoxViewHolder mediaBoxViewHolder) {
        this.owner = myMediaBoxesAdapter;
        this.holder = mediaBoxViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MyMediaBoxesAdapter owner = this.owner;
        MyMediaBoxesAdapter.MediaBoxViewHolder holder = this.holder;
        Callback.onClick_ENTER(view);
        try {
            // The name is saved while the row is still in edit mode; exitEditMode runs only after
            // the save returns.
            owner.saveBoxName(holder);
            owner.exitEditMode(holder);
            AppUtilsKt.markImportantForAccessibility(holder.nameField);
            AppUtilsKt.focusFirstAccessible(holder.nameField);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            // A throw from the save or the focus calls still closes the callback before it is
            // rethrown.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

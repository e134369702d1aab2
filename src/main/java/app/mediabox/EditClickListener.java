/*
 * Click listener that saves the row's box name through the adapter. Unlike ConfirmClickListener,
 * it does not leave edit mode or move accessibility focus afterwards.
 */
package app.mediabox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class EditClickListener
        implements View.OnClickListener {

    public final MyMediaBoxesAdapter owner;
    public final MyMediaBoxesAdapter.MediaBoxViewHolder holder;

    public EditClickListener(MyMediaBoxesAdapter myMediaBoxesAdapter, MyMediaBoxesAdapter.MediaBoxViewHolder mediaBoxViewHolder) {
        this.owner = myMediaBoxesAdapter;
        this.holder = mediaBoxViewHolder;
    }

    @Override
    public final void onClick(View view) {
        MyMediaBoxesAdapter owner = this.owner;
        MyMediaBoxesAdapter.MediaBoxViewHolder holder = this.holder;
        Callback.onClick_ENTER(view);
        try {
            // Only the save runs here, so the row's edit views stay as they were before the click.
            owner.saveBoxName(holder);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

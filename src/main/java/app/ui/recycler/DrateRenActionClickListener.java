/*
 * Click listener that passes one program model, captured when the item is bound, to the owning
 * DrateRenModelAdapterDelegate's onClickListener callback; the model delegate attaches one of
 * these to each bound button.
 */
package app.ui.recycler;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import velnelin.DrateRenProgramModel;

public final class DrateRenActionClickListener implements View.OnClickListener {

    public final DrateRenModelAdapterDelegate delegate;
    public final DrateRenProgramModel model;

    public DrateRenActionClickListener(DrateRenModelAdapterDelegate delegate, DrateRenProgramModel model) {
        this.delegate = delegate;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        DrateRenModelAdapterDelegate delegate = this.delegate;
        DrateRenProgramModel drateRenModel = this.model;
        // onClick_ENTER and onClick_EXIT bracket the dispatch, and the finally block runs EXIT
        // even when the callback throws.
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(delegate, "this$0");
            rf0.Intrinsics.C(drateRenModel, "$drateRenModel");
            delegate.onClickListener.invoke(drateRenModel);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

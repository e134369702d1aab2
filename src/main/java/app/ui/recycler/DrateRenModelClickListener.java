/*
 * Click listener for the description container, which DrateRenModelAdapterDelegate wires only when
 * accessibility is active; it forwards the model captured at bind time to the same onClickListener
 * the button uses.
 */
package app.ui.recycler;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import velnelin.DrateRenProgramModel;

public final class DrateRenModelClickListener implements View.OnClickListener {

    public final DrateRenModelAdapterDelegate delegate;
    public final DrateRenProgramModel model;

    public DrateRenModelClickListener(DrateRenModelAdapterDelegate delegate, DrateRenProgramModel model) {
        this.delegate = delegate;
        this.model = model;
    }

    @Override
    public final void onClick(View view) {
        DrateRenModelAdapterDelegate delegate = this.delegate;
        DrateRenProgramModel drateRenModel = this.model;
        Callback.onClick_ENTER(view);
        try {
            rf0.Intrinsics.C(delegate, "this$0");
            rf0.Intrinsics.C(drateRenModel, "$drateRenModel");
            // An exception from the callback propagates to the caller after the finally block has
            // run onClick_EXIT.
            delegate.onClickListener.invoke(drateRenModel);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

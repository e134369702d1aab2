/*
 * Click listener that tells its PinBaseFragment, through the PinCallbacks interface, to cancel.
 * The call sits between Callback.onClick_ENTER and onClick_EXIT; the exit hook runs whether
 * onCancel returns or throws, and any throwable is rethrown after it.
 */
package app.norvaren;

import android.view.View;

import app.pin.PinCallbacks;

import com.dynatrace.android.callback.Callback;

public final class PinClickListener implements View.OnClickListener {
    public final PinBaseFragment target;

    @Override
    public final void onClick(View view) {
        PinCallbacks callbacks = this.target;
        int flag = PinBaseFragment.initialFlag;
        Callback.onClick_ENTER(view);
        try {
            callbacks.onCancel();
            Callback.onClick_EXIT();
        } catch (Throwable t) {
            Callback.onClick_EXIT();
            throw t;
        }

    }

    public PinClickListener(PinBaseFragment target) {
        super();
        this.target = target;
    }

}

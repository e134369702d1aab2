/*
 * Click listener that hands the clicked view to a one-argument function; BaseDialogFragment uses
 * it for the neutral button.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function1;

public final class FunctionClickListener implements View.OnClickListener {

    public final Function1 action;

    public FunctionClickListener(Function1 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Function1 action = this.action;
        Callback.onClick_ENTER(view);
        try {
            action.invoke(view);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            // Exit is reported on the failing path too before the throwable propagates.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

/*
 * Wraps a one-argument Kotlin function as a click listener that receives the clicked view, with
 * Dynatrace enter and exit callbacks around the call.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function1;

public final class ActionClickListener implements View.OnClickListener {

    public final Function1 action;

    public ActionClickListener(Function1 action) {
        super();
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
            // Exit is reported before rethrowing, so the monitoring bracket closes even when the
            // action fails.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

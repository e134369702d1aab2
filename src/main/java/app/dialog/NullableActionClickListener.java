/*
 * Click listener that runs an optional no-argument action and ignores the clicked view, with
 * Dynatrace enter and exit callbacks around it.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function0;

public final class NullableActionClickListener implements View.OnClickListener {

    public final Function0 action;

    public NullableActionClickListener(Function0 action) {
        super();
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Function0 action = this.action;
        Callback.onClick_ENTER(view);
        try {
            // With a null action, the click only reports enter and exit.
            if (action != null) {
                action.invoke();
            }
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

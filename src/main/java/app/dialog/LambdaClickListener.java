/*
 * Click listener that passes the clicked view to a Kotlin function; BaseDialogFragment attaches it
 * to the primary button.
 */
package app.dialog;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function1;

public final class LambdaClickListener implements View.OnClickListener {

    public final Function1 action;

    public LambdaClickListener(Function1 action) {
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
            // Exit is reported before rethrowing, keeping the enter and exit callbacks paired.
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

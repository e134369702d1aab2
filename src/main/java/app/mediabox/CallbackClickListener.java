/*
 * Adapts a one-argument function to a click listener and passes the clicked view to it.
 * ProfileAdapter sets it on the whole profile row when the account source reports active.
 */
package app.mediabox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function1;

public final class CallbackClickListener
        implements View.OnClickListener {

    public final Function1 handler;

    public CallbackClickListener(Function1 callback) {
        this.handler = callback;
    }

    @Override
    public final void onClick(View view) {
        Function1 handler = this.handler;
        Callback.onClick_ENTER(view);
        try {
            handler.invoke(view);
            Callback.onClick_EXIT();
        } catch (Throwable e) {
            Callback.onClick_EXIT();
            throw e;
        }
    }
}

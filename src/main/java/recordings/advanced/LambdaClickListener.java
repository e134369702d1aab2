/*
 * Click listener that forwards the clicked view to a stored one-argument function between
 * Callback's enter and exit hooks.
 */
package recordings.advanced;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.kotlin.internal.j;
import kotlin.jvm.functions.Function1;

public final class LambdaClickListener implements View.OnClickListener {
    public final Function1 handler;

    public LambdaClickListener(Function1 function1) {
        this.handler = function1;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = this.handler;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        Callback.onClick_ENTER(view);
        try {
            j.C(function1, "$tmp0");
            function1.invoke(view);
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

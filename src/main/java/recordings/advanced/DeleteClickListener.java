/*
 * Adapts a ViewToggleListener callback to a stored no-argument function, running deleteFunction on
 * every toggle.
 */
package recordings.advanced;

import android.view.View;

import app.dialog.ViewToggleListener;

import app.kotlin.internal.j;
import kotlin.jvm.functions.Function0;

public final class DeleteClickListener implements ViewToggleListener {
    public final Function0 deleteFunction;

    public DeleteClickListener(Function0 function0) {
        this.deleteFunction = function0;
    }

    @Override
    public final void onToggled(View view, boolean z) {
        Function0 function0 = this.deleteFunction;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        j.C(function0, "$deleteFunction");
        // The view and toggle flag are ignored; the function runs once per callback.
        function0.invoke();
    }
}

/*
 * Adapts a ViewToggleListener callback to a stored no-argument function, so toggling runs
 * cancelFunction whatever the view or toggle state.
 */
package recordings.advanced;

import android.view.View;

import app.dialog.ViewToggleListener;

import app.kotlin.internal.j;
import kotlin.jvm.functions.Function0;

public final class CancelClickListener implements ViewToggleListener {
    public final Function0 cancelFunction;

    public CancelClickListener(Function0 function0) {
        this.cancelFunction = function0;
    }

    @Override
    public final void onToggled(View view, boolean z) {
        Function0 function0 = this.cancelFunction;
        int i = AdvancedOptionsFragment.DEFAULT_VALUE;
        j.C(function0, "$cancelFunction");
        // Both arguments are ignored; each toggle invokes the function once.
        function0.invoke();
    }
}

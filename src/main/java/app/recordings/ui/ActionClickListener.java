/*
 * Adapts a Kotlin Function0 to IntCallback: onSelected ignores the selected index and invokes the
 * stored function, so every selection triggers the same action.
 */
package app.recordings.ui;

import app.events4.IntCallback;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements IntCallback {
    public final Function0 actionClickListener;

    public ActionClickListener(Function0 function0) {
        this.actionClickListener = function0;
    }

    @Override
    public final void onSelected(int i) {
        Function0 function0 = this.actionClickListener;
        rf0.Intrinsics.C(function0, "$actionClickListener");
        function0.invoke();
    }
}

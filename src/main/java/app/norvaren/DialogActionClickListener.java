/*
 * Click handler that runs an optional no-argument Kotlin function reference between monitoring
 * enter and exit hooks. A null action leaves the click doing nothing beyond the hooks.
 */
package app.norvaren;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KFunction;

public final class DialogActionClickListener implements View.OnClickListener {
    public final KFunction action;

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            final KFunction action = this.action;
            int i = ParentalControlPinFragment.DEFAULT_FLAG;

            // The stored KFunction must also be a Function0, or the cast throws
            // ClassCastException.
            if (action != null) {
                ((Function0) action).invoke();
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }

    public DialogActionClickListener(KFunction action) {
        this.action = action;
    }
}

/*
 * Finishes an auto-delete toggle request. It is invoked with a Boolean outcome. On true it keeps
 * the requested state on the switch and stores it in the model's isAutoDeleteFunctionEnabled. On
 * false it puts back the opposite state. In both cases it then enables the switch again.
 */
package app.defaultbox;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AutoDeleteToggleCallback extends Lambda implements Function1 {
    public final SilentSwitchCompat compat;
    public final boolean enabled;
    public final ManageStorageModel model;

    public AutoDeleteToggleCallback(final SilentSwitchCompat compat, final boolean enabled, final ManageStorageModel model) {
        super(1);
        this.compat = compat;
        this.enabled = enabled;
        this.model = model;
    }

    @Override
    public Object invoke(final Object p) {
        final Boolean n = (Boolean) p;
        // The argument is unboxed here, so a null outcome would throw NullPointerException before
        // the switch is enabled again.
        if (n) {
            this.compat.setCheckedSilently(this.enabled);
            this.model.isAutoDeleteFunctionEnabled = this.enabled;
        }
        else {
            // Because enabled is the requested state, !enabled is the state the switch had before
            // the flip. For example, a rejected switch-on with enabled true is set back to off,
            // and the model is left as it was.
            this.compat.setCheckedSilently(!this.enabled);
        }
        this.compat.setEnabled(true);
        return Unit.INSTANCE;
    }
}

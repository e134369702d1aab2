/*
 * Finishes a delete-after-watch toggle request started by AutoDeleteSwitchListener2. The Boolean
 * outcome decides the result: true keeps the requested state and stores it in the model, false
 * restores the opposite state. Either way the switch that the listener disabled is enabled again.
 */
package app.defaultbox;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteAfterWatchToggleCallback extends Lambda implements Function1 {
    public final SilentSwitchCompat compat;
    public final boolean enabled;
    public final ManageStorageModel model;

    public DeleteAfterWatchToggleCallback(final SilentSwitchCompat compat, final boolean enabled, final ManageStorageModel model) {
        super(1);
        this.compat = compat;
        this.enabled = enabled;
        this.model = model;
    }

    @Override
    public Object invoke(final Object p0) {
        // Casting and unboxing a null outcome throws here, which would leave the switch disabled.
        if (!(boolean)(Boolean)p0) {
            this.compat.setCheckedSilently(!this.enabled);
        }
        else {
            this.compat.setCheckedSilently(this.enabled);
            // The model changes only on success, so the next bind of this row shows the accepted
            // value.
            this.model.isDeleteAfterWatchFunctionEnabled = this.enabled;
        }
        this.compat.setEnabled(true);
        return Unit.INSTANCE;
    }
}

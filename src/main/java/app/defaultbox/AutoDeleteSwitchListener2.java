/*
 * Handles a flip of the delete-after-watch switch. The switch is disabled at once, and the new
 * state goes to the adapter's listener along with a DeleteAfterWatchToggleCallback, which later
 * keeps or reverts the switch and enables it again.
 */
package app.defaultbox;

import android.widget.CompoundButton;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

public final class AutoDeleteSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final SilentSwitchCompat compat;
    public final RetentionSettingsAdapter owner;
    public final ManageStorageModel model;

    public AutoDeleteSwitchListener2(final SilentSwitchCompat s, final RetentionSettingsAdapter owner, final ManageStorageModel model) {
        super();
        this.compat = s;
        this.owner = owner;
        this.model = model;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // The switch stays disabled until the callback runs, so further taps cannot start a second
        // request. Only the callback enables it again, so a listener that never invokes the
        // callback leaves the switch disabled.
        this.compat.setEnabled(false);
        this.owner.listener.onDeleteAfterWatchChanged(isChecked, new DeleteAfterWatchToggleCallback(this.compat, isChecked, this.model));
    }
}

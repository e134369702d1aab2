/*
 * Forwards a sign language switch flip to the adapter's change listener. It passes along a toggle
 * action bound to the same switch and option model, so the outcome can be applied back to them.
 */
package accessibility.settings;

import android.widget.CompoundButton;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SignLanguageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final AccessibilitySettingsAdapter adapter;
    public final SilentSwitchCompat switchView;
    public final AccessibilitySettingsModel.OptionModel model;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean z) {
        AccessibilitySettingsAdapter adapter = this.adapter;
        SilentSwitchCompat switchView = this.switchView;
        AccessibilitySettingsModel.OptionModel model = this.model;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        // The new checked state z is sent both as the request and into the action, which uses it
        // to keep or revert the switch.
        adapter.listener.setSignLanguageEnabled(z, new SignLanguageToggleAction(switchView, z, model));
    }

    public SignLanguageCheckedListener(AccessibilitySettingsAdapter adapter, SilentSwitchCompat switchView, AccessibilitySettingsModel.OptionModel model) {
        this.adapter = adapter;
        this.switchView = switchView;
        this.model = model;
    }
}

/*
 * Applies a toggle outcome to the sign language switch. On true it keeps the requested state and
 * stores it in the model; on false it puts the switch back.
 */
package accessibility.settings;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SignLanguageToggleAction extends Lambda implements Function1 {
    public final SilentSwitchCompat switchView;
    public final boolean enabled;
    public final AccessibilitySettingsModel.OptionModel model;

    @Override
    public Object invoke(Object o) {
        if ((Boolean) o) {
            switchView.setCheckedSilently(enabled);
            model.isEnabled = enabled;
        } else {
            // Example: turning the switch off (enabled false) with a false result sets it back to
            // checked, and the model keeps its old value.
            switchView.setCheckedSilently(!enabled);
        }
        return Unit.INSTANCE;
    }

    public SignLanguageToggleAction(SilentSwitchCompat switchView, boolean enabled, AccessibilitySettingsModel.OptionModel model) {
        super(1);
        this.switchView = switchView;
        this.enabled = enabled;
        this.model = model;
    }
}

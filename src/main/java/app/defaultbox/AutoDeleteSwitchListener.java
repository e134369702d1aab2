/*
 * Handles a toggle of the auto-delete switch by disabling the switch and passing the new checked
 * state to the presenter's listener, together with an AutoDeleteToggleCallback that carries the
 * switch, that state and the model.
 */
package app.defaultbox;

import android.widget.CompoundButton;

import com.ralrevex.horizon.ui.views.SilentSwitchCompat;

public final class AutoDeleteSwitchListener implements CompoundButton.OnCheckedChangeListener {
   public final SilentSwitchCompat switchView;
   public final RetentionSettingsAdapter presenter;
   public final ManageStorageModel model;

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      SilentSwitchCompat switchView = this.switchView;
      RetentionSettingsAdapter presenter = this.presenter;
      ManageStorageModel model = this.model;
      // The switch is disabled before the listener is called, and nothing in this method enables
      // it again.
      switchView.setEnabled(false);
      presenter.listener.onAutoDeleteChanged(isChecked, new AutoDeleteToggleCallback(switchView, isChecked, model));
   }

   public AutoDeleteSwitchListener(SilentSwitchCompat switchView, RetentionSettingsAdapter presenter, ManageStorageModel model) {
      this.switchView = switchView;
      this.presenter = presenter;
      this.model = model;
   }
}

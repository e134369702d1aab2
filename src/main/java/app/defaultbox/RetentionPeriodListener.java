/*
 * Handles a pick in the retention-period popup. It parses the item's id as the period and, only
 * when that differs from the model's current period, sets the presenter's suppressCallbacks flag
 * and reports the period with a RetentionSelectedCallback. The popup is dismissed whether or not
 * anything was reported.
 */
package app.defaultbox;

import popup2.DevicesPopupItem;
import popup2.KeyedCallback;

public final class RetentionPeriodListener implements KeyedCallback {
   public final ManageStorageModel model;
   public final RetentionSettingsAdapter presenter;
   public final RetentionSettingsAdapter.RetentionViewHolder holder;

   @Override
   public final void accept(Object item, String id) {
      ManageStorageModel model = this.model;
      RetentionSettingsAdapter presenter = this.presenter;
      RetentionSettingsAdapter.RetentionViewHolder holder = this.holder;
      DevicesPopupItem popupItem = (DevicesPopupItem)item;
      String value = popupItem.id;
      int period;
      // A null id is taken as period 0; a non-numeric id makes parseInt throw
      // NumberFormatException before the popup is dismissed.
      if(value == null) {
         period = 0;
      } else {
         period = Integer.parseInt(value);
      }

      Integer selected = model.selectedRetentionPeriod;
      // For example, a current period of 30 and a pick of 30 send nothing, while a null current
      // period always sends, even for a pick of 0.
      if(selected == null || period != selected.intValue()) {
         // The flag is set before the listener is called and is not cleared in this method.
         presenter.suppressCallbacks = true;
         presenter.listener.onRetentionPeriodChanged(period, new RetentionSelectedCallback(holder, id, model, period, presenter));
      }

      presenter.popup.popupWindow.dismiss();
   }

   public RetentionPeriodListener(ManageStorageModel model, RetentionSettingsAdapter presenter, RetentionSettingsAdapter.RetentionViewHolder holder) {
      this.model = model;
      this.presenter = presenter;
      this.holder = holder;
   }
}

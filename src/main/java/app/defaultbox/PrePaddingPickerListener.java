/*
 * Handles a pick in the pre-padding popup by reporting the chosen Integer and the model id to the
 * adapter's listener with a PrePaddingSelectionAction, then closing the pre-padding popup.
 */
package app.defaultbox;

import popup2.KeyedCallback;

public final class PrePaddingPickerListener implements KeyedCallback {
   public final PaddingsAdapter adapter;
   public final SettingsPaddingsPickerModel model;
   public final PaddingsAdapter.PaddingsViewHolder holder;

   @Override
   public final void accept(Object item, String id) {
      PaddingsAdapter adapter = this.adapter;
      SettingsPaddingsPickerModel model = this.model;
      PaddingsAdapter.PaddingsViewHolder holder = this.holder;
      Integer value = (Integer)item;
      // The lock is set before the listener is called, so neither picker can open while the choice
      // is reported; this method does not clear it.
      adapter.selectionLocked = true;
      PaddingsAdapter.PaddingSelectionListener listener = adapter.listener;
      String modelId = model.id;
      // Unlike the post side, the action built here does not receive the picker.
      listener.onPrePaddingSelected(modelId, value, new PrePaddingSelectionAction(holder, id, model, value, adapter));
      adapter.prePaddingPopup.popupWindow.dismiss();
   }

   public PrePaddingPickerListener(PaddingsAdapter adapter, SettingsPaddingsPickerModel model, PaddingsAdapter.PaddingsViewHolder holder) {
      this.adapter = adapter;
      this.model = model;
      this.holder = holder;
   }
}

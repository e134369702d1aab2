/*
 * Handles a pick in the post-padding popup. The chosen Integer and the model id go to the
 * adapter's listener with a PostPaddingSelectionAction built from the picker, holder, picked key,
 * model, value and adapter, and then the popup is closed.
 */
package app.defaultbox;

import popup2.KeyedCallback;
import popup4.TypedPopupMenu;

public final class PostPaddingPickerListener implements KeyedCallback {
   public final PaddingsAdapter adapter;
   public final SettingsPaddingsPickerModel model;
   public final TypedPopupMenu picker;
   public final PaddingsAdapter.PaddingsViewHolder holder;

   @Override
   public final void accept(Object item, String id) {
      PaddingsAdapter adapter = this.adapter;
      SettingsPaddingsPickerModel model = this.model;
      TypedPopupMenu picker = this.picker;
      PaddingsAdapter.PaddingsViewHolder holder = this.holder;
      // An item that is not an Integer throws ClassCastException here, before the lock is set.
      Integer value = (Integer)item;
      // Setting the lock first stops both bind...Click helpers from opening a picker while the
      // choice is reported; nothing in this method clears it.
      adapter.selectionLocked = true;
      PaddingsAdapter.PaddingSelectionListener listener = adapter.listener;
      String modelId = model.id;
      listener.onPostPaddingSelected(modelId, value, new PostPaddingSelectionAction(picker, holder, id, model, value, adapter));
      adapter.postPaddingPopup.popupWindow.dismiss();
   }

   public PostPaddingPickerListener(PaddingsAdapter adapter, SettingsPaddingsPickerModel model, TypedPopupMenu picker, PaddingsAdapter.PaddingsViewHolder holder) {
      this.adapter = adapter;
      this.model = model;
      this.picker = picker;
      this.holder = holder;
   }
}

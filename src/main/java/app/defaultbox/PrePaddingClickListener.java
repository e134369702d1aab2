/*
 * Forwards a click on the pre-padding group to PaddingsViewHolder.bindPrePaddingClick, wrapping
 * the call in onClick_ENTER and onClick_EXIT so the exit call runs even when the call throws.
 */
package app.defaultbox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PrePaddingClickListener implements View.OnClickListener {
   public final PaddingsAdapter adapter;
   public final PaddingsAdapter.PaddingsViewHolder holder;
   public final SettingsPaddingsPickerModel model;

   @Override
   public final void onClick(View view) {
      var adapter = this.adapter;
      var holder = this.holder;
      var model = this.model;
      Callback.onClick_ENTER(view);

      try {
         PaddingsAdapter.PaddingsViewHolder.bindPrePaddingClick(adapter, holder, model);
      } finally {
         Callback.onClick_EXIT();
      }

   }

   public PrePaddingClickListener(PaddingsAdapter adapter, PaddingsAdapter.PaddingsViewHolder holder, SettingsPaddingsPickerModel model) {
      this.adapter = adapter;
      this.holder = holder;
      this.model = model;
   }
}

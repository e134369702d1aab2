/*
 * Forwards a click on the post-padding group to PaddingsViewHolder.bindPostPaddingClick, passing
 * the adapter, holder and model captured at bind time.
 */
package app.defaultbox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

public final class PostPaddingClickListener implements View.OnClickListener {
   public final PaddingsAdapter adapter;
   public final PaddingsAdapter.PaddingsViewHolder holder;
   public final SettingsPaddingsPickerModel model;

   @Override
   public final void onClick(View view) {
      PaddingsAdapter adapter = this.adapter;
      PaddingsAdapter.PaddingsViewHolder holder = this.holder;
      SettingsPaddingsPickerModel model = this.model;
      // The call sits between onClick_ENTER and onClick_EXIT, and the finally block makes the exit
      // call run even if opening the picker throws.
      Callback.onClick_ENTER(view);

      try {
         PaddingsAdapter.PaddingsViewHolder.bindPostPaddingClick(adapter, holder, model);
      } finally {
         Callback.onClick_EXIT();
      }

   }

   public PostPaddingClickListener(PaddingsAdapter adapter, PaddingsAdapter.PaddingsViewHolder holder, SettingsPaddingsPickerModel model) {
      this.adapter = adapter;
      this.holder = holder;
      this.model = model;
   }
}

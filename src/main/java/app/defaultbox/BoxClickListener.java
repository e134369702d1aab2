package app.defaultbox;

import android.view.View;

import com.dynatrace.android.callback.Callback;

/**
 * Forwards a click on the box picker button, with the clicked view, to the holder's showPicker.
 */
public final class BoxClickListener implements View.OnClickListener {
   public final DefaultBoxAdapter.DefaultBoxViewHolder holder;
   public final DefaultBoxAdapter adapter;

   @Override
   public final void onClick(View view) {
      var holder = this.holder;
      var adapter = this.adapter;
      Callback.onClick_ENTER(view);

      // EXIT runs in finally, so it always pairs with ENTER.
      try {
         holder.showPicker(view);
      } finally {
         Callback.onClick_EXIT();
      }

   }

   public BoxClickListener(DefaultBoxAdapter.DefaultBoxViewHolder holder, DefaultBoxAdapter adapter) {
      this.holder = holder;
      this.adapter = adapter;
   }
}

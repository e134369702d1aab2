package app.promo.ui;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import app.lanes.LaneItem;

public final class ReloadClickListener implements View.OnClickListener {
   public final AdapterItem line;

   @Override
   public final void onClick(View view) {
      LaneItem item = this.line;
      Callback.onClick_ENTER(view);

      try {
         // Delegates to the line's own bind; PromoListLine lines override it to do nothing.
         item.bind();
      } finally {
         Callback.onClick_EXIT();
      }
   }

   public ReloadClickListener(AdapterItem line) {
      this.line = line;
   }
}

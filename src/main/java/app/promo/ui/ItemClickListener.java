/*
 * Click listener that LineAdapter sets on every item view; it passes the tapped item and its index
 * to the owning lane's onItemClick.
 */
package app.promo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;

import app.tiles.RecyclerHolder;

public final class ItemClickListener implements View.OnClickListener {
   public final AdapterItem.LineAdapter adapter;
   public final RecyclerHolder viewHolder;

   public ItemClickListener(AdapterItem.LineAdapter adapter, RecyclerHolder viewHolder) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
   }

   @Override
   public final void onClick(View view) {
      AdapterItem.LineAdapter lineAdapter = this.adapter;
      RecyclerView.ViewHolder holder = this.viewHolder;
      // Enter and exit instrumentation calls bracket the work, and the finally block makes the
      // exit run even if onItemClick throws.
      Callback.onClick_ENTER(view);

      try {
         int position = holder.getAdapterPosition();
         // Taps on a holder that has no adapter position (-1) are dropped.
         if (position != -1) {
            int index = position - lineAdapter.getOwner().headerItems.size();
            AdapterItem owner = lineAdapter.getOwner();
            owner.onItemClick(index, owner.getItem(index));
         }
      } finally {
         Callback.onClick_EXIT();
      }
   }
}

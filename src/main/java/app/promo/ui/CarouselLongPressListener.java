/*
 * Long-click listener that LineAdapter attaches to item views; it turns the holder's live adapter
 * position into an item index and passes the matching item to the lane's predicate.
 */
package app.promo.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tiles.RecyclerHolder;

public final class CarouselLongPressListener implements View.OnLongClickListener {
   public final AdapterItem.LineAdapter adapter;
   public final RecyclerHolder viewHolder;
   public final AdapterItem.LongPressPredicate predicate;

   public CarouselLongPressListener(AdapterItem.LineAdapter adapter, RecyclerHolder viewHolder, AdapterItem.LongPressPredicate predicate) {
      this.adapter = adapter;
      this.viewHolder = viewHolder;
      this.predicate = predicate;
   }

   @Override
   public final boolean onLongClick(View view) {
      AdapterItem.LineAdapter lineAdapter = this.adapter;
      RecyclerView.ViewHolder holder = this.viewHolder;
      AdapterItem.LongPressPredicate longPressPredicate = this.predicate;
      // The position is read at press time; -1 means the holder has no adapter position, and false
      // is returned so the press is not consumed. Example: with 1 header, position 3 is item 2.
      int position = holder.getAdapterPosition();
      boolean handled;
      if (position != -1) {
         int index = position - lineAdapter.getOwner().headerItems.size();
         handled = longPressPredicate.onItemLongPress(holder.itemView, index, lineAdapter.getOwner().getItem(index));
      } else {
         handled = false;
      }

      return handled;
   }
}

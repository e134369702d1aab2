/*
 * Looping adapter that caps its list at a fixed capacity and reports size changes to registered
 * ItemCountListeners. setItems replaces the contents only when they differ, trims them to capacity
 * and notifies. The observer registered in the constructor then compares the new size with
 * lastItemCount and calls each listener.
 */
package looping;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ObservableLoopingAdapter<M, VH extends RecyclerView.ViewHolder>
  extends LoopingAdapter<M, VH> {

  public final List<ItemCountListener> observers = new ArrayList<>();
  public final int capacity;
  /**
   * Starts at -1, which no list size can equal, so the first notification with listeners present
   * always reports.
   */
  public int lastItemCount = -1;

  public ObservableLoopingAdapter(final int capacity) {
    registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

      @Override
      public void onChanged() {
        // With no listeners registered, lastItemCount is not updated, so the next notification
        // after a listener is added still reports.
        if (!observers.isEmpty()
                && null != items
                && lastItemCount != items.size()) {
          for (ItemCountListener listener : observers) {
            // Every listener receives the same size, and lastItemCount holds it afterwards.
            listener.onItemCountChanged(lastItemCount = items.size());
          }
        }
      }
    });
    this.capacity = capacity;
  }

  public void setItems(final List<M> newItems) {
    if (!items.equals(newItems)) {
      this.items.clear();
      this.items.addAll(newItems);
      int capacity = this.capacity;
      int size = items.size();
      if (size > capacity) {
        // With capacity 10 and 15 items, the first 10 are kept in a new LoopingList that replaces
        // items.
        items = new LoopingList<>(this.items.subList(0, Math.min(capacity, size)));
        notifyDataSetChanged();
      }
      // After a trim this second notification sees an unchanged size, so listeners are not called
      // twice.
      notifyDataSetChanged();
    }
  }

}

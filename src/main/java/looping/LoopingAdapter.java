/*
 * Base adapter for an endless list. While looping is on and items exist, it reports
 * Integer.MAX_VALUE positions, and wrapPosition folds each position into the backing list.
 * LoopingList is an inner class, so its get and addAll use the enclosing adapter's wrapPosition
 * and its looping flag.
 */
package looping;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class LoopingAdapter<M, VH extends RecyclerView.ViewHolder>
  extends RecyclerView.Adapter<VH> implements PositionMapper {

  public LoopingList<M> items = new LoopingList<>();
  public boolean looping = true;

  // Item count; effectively endless while looping
  @Override
  public int getItemCount() {
    return looping && !items.isEmpty() ? Integer.MAX_VALUE : items.size();
  }

  @Override
  public int wrapPosition(int position) {
    if (items.isEmpty()) {
      // -1 signals an empty list. LoopingList.get would then pass -1 to ArrayList.get, which
      // throws.
      return -1;
    }
    if (looping) {
      // For example, with 5 items, position 12 maps to index 2.
      return position % items.size();
    } else {
      return position;
    }
  }

  public class LoopingList<E> extends ArrayList<E> {


    public LoopingList() {
    }


    public LoopingList(Collection<? extends E> collection) {
      super(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> collection) {
      // Inserting into an empty list, or at the end, appends. Otherwise the index is wrapped
      // first: with 4 items while looping, index 6 inserts at 2.
      return super.addAll((isEmpty() || index == size()) ? size() : wrapPosition(index), collection);
    }

    @Override
    public E get(int i) {
      return super.get(wrapPosition(i));
    }
  }
}

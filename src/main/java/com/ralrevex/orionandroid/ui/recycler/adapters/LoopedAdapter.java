package com.ralrevex.orionandroid.ui.recycler.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.recycler.abstraction.IPositionCorrector;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Shows its items as an endless cycle by reporting Integer.MAX_VALUE items and mapping each
 * position back with a modulo.
 */
public abstract class LoopedAdapter<M, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> implements IPositionCorrector {
	/**
	 * Approximately a half of the maximum adapter position value.
	 */
	@SuppressWarnings("ConstantDeclaredInInterface")
	public static final int FIRST_POSITION_IN_LOOP = 1073741820;
	/**
	 * First position in any {@link LoopedAdapter} See also {@link #FIRST_POSITION_IN_LOOP}.
	 */
	@SuppressWarnings("ConstantDeclaredInInterface")
	public static final int FIRST_POSITION = 0;

	private boolean looped = true;

	protected LoopedArrayList<M> mLoopedItems = new LoopedArrayList<>();

	@Override
	public int getCorrectedPosition(int realPosition) {
		// With 3 items, 1073741820 % 3 = 0 and 1073741821 maps to 1. An empty list yields
		// NO_POSITION_SET. When not looped, the position is returned unchanged.
		return mLoopedItems.isEmpty()
				? NO_POSITION_SET
				: (looped ? realPosition % mLoopedItems.size() : realPosition);
	}

	@Override
	public int getItemCount() {
		// The looped count is endless only while the list has items; an empty list counts 0.
		return looped && !mLoopedItems.isEmpty() ? Integer.MAX_VALUE : mLoopedItems.size();
	}

	/**
	 * If set to false this adapter will not be looped. That means its {@link #getItemCount()} will reflect the number of items in it.
	 */
	public void setLooped(boolean looped) {
		this.looped = looped;
	}

	public boolean isLooped() {
		return looped;
	}

	protected void trimItems(int maxItems) {
		int size = mLoopedItems.size();
		if (size > maxItems) {
			// Keeps the first maxItems items in a new list. References to the old list no longer
			// see later changes.
			mLoopedItems = new LoopedArrayList<>(mLoopedItems.subList(0, Math.min(maxItems, size)));
			notifyDataSetChanged();
		}
	}

	/**
	 * List whose positions are corrected by the owning adapter.
	 */
	public class LoopedArrayList<E> extends ArrayList<E> {

		public LoopedArrayList() {
			super();
		}

		protected LoopedArrayList(@NonNull Collection<? extends E> c) {
			super(c);
		}

		@Override
		public E get(int index) {
			// Every read goes through correction; on an empty list the index becomes -1, which
			// ArrayList rejects with an exception.
			return super.get(LoopedAdapter.this.getCorrectedPosition(index));
		}

		@Override
		public boolean addAll(int location, Collection<? extends E> collection) {
			// Only get and this indexed addAll are corrected; add, set and remove use raw indices.
			return super.addAll((isEmpty() || location == size())
					? size()
					: LoopedAdapter.this.getCorrectedPosition(location), collection);
		}
	}

}

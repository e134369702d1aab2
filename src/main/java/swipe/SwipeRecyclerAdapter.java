/*
 * Base adapter for lists whose rows may hold a swipe layout. Binding is delegated to an optional
 * bindCallback, and rows with the swipe layout id are registered with viewBinderHelper. Such rows
 * also get one shared close listener that passes the closed layout back to the helper. Subclasses
 * supply the items, the filtering and the restoring of saved swipe states.
 */
package swipe;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.SimpleSwipeListener;
import com.ralrevex.orionandroid.R;

import functional.j;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import app.functional2.p_2;

public abstract class SwipeRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends q6.a<VH> {
    /**
     * Held in a HashSet, so each position appears at most once.
     */
    public final Collection<Integer> selectedPositions = new HashSet<>();
    public final r6.b_2 viewBinderHelper = new r6.b_2(this);
    private final SimpleSwipeListener swipeListener = new SimpleSwipeListener() {
        @Override
        public void onClose(SwipeLayout layout) {
            viewBinderHelper.V(layout);
        }
    };

    public p_2<RecyclerView.ViewHolder, Integer, j> bindCallback;

    public abstract void setFilter(final String charText);

    public abstract List<? extends T> getItems();

    public abstract void setItems(final List<? extends T> items);

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Without a callback, binding does nothing.
        if (bindCallback != null) {
            bindCallback.I(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);

        View view = holder.itemView;
        SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(R.id.swipeLayout);
        if (swipeLayout != null) {
            viewBinderHelper.B(holder.itemView, position);
            // Removing before adding keeps the shared listener registered only once on a recycled
            // row that is bound again.
            swipeLayout.f.remove(swipeListener);
            swipeLayout.f.add(swipeListener);
        }
    }

    @Override
    public int I(int viewType) {
        // Returns the swipe layout id for every view type.
        return R.id.swipeLayout;
    }

    /**
     * Restores states of expanded swipe panel.
     *
     * @param states saved states
     */
    public abstract void restoreState(SparseArray<String> states);
}

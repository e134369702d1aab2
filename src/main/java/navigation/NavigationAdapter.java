package navigation;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks2.Predicate;

import com.ralrevex.horizon.ui.drawer.NavigationItemView;

import java.util.List;

/**
 * The navigation drawer's list adapter: one NavigationItemView per item and a single selected
 * position. A click goes to selectionHandler first, then to itemClickListener (set by
 * NavigationView); subclasses bind the rows.
 */
public abstract class NavigationAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<T> items;

    /** -1 while nothing is selected. */
    public int selectedPosition = -1;

    public SelectionHandler selectionHandler = new DefaultSelectionHandler();

    public OnItemClickListener itemClickListener;

    public NavigationAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(new NavigationItemView(parent.getContext()));
    }

    /**
     * Selects the first item the predicate accepts and returns it; with no match the selection
     * stays as it was and null is returned.
     */
    public T selectItem(Predicate predicate) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (predicate.apply(item)) {
                setSelectedPosition(i);
                return item;
            }
        }
        return null;
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous < items.size()) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface SelectionHandler {
        void onItemSelected(int position);
    }

    /** Moves the selection to the clicked row. */
    public class DefaultSelectionHandler implements SelectionHandler {
        @Override
        public void onItemSelected(int position) {
            setSelectedPosition(position);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    selectionHandler.onItemSelected(position);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}

package app.selection;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds row gestures of a list to its screen; the saved section's rows are removed by a swipe to
 * the left.
 */
public interface SelectionHost<T> {

    void attach(RecyclerView recyclerView, ListenerBinding<T> binding);

    final class Factory {
        public static <T> SelectionHost<T> create(SelectionSection section) {
            return new SwipeHost<>();
        }
    }

    final class SwipeHost<T> implements SelectionHost<T> {
        @Override
        public void attach(RecyclerView recyclerView, final ListenerBinding<T> binding) {
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    binding.onSwiped(viewHolder.getAdapterPosition());
                }
            }).attachToRecyclerView(recyclerView);
        }
    }
}

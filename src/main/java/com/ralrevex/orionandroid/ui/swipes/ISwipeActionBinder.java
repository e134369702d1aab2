package com.ralrevex.orionandroid.ui.swipes;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Binds the swipe gesture of a list's rows: a row swiped to the left is reported by its position.
 */
public interface ISwipeActionBinder {

    void bind(RecyclerView recyclerView, Function1<Integer, ?> onSwiped);

    final class Factory {
        /**
         * Both lists remove rows by a swipe to the left, as app.selection.SelectionHost does for the
         * saved section (rentals included).
         */
        public static ISwipeActionBinder newInstance(BindType type) {
            return new SwipeLeftBinder();
        }
    }

    final class SwipeLeftBinder implements ISwipeActionBinder {
        @Override
        public void bind(RecyclerView recyclerView, final Function1<Integer, ?> onSwiped) {
            new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
                @Override
                public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    onSwiped.invoke(viewHolder.getAdapterPosition());
                }
            }).attachToRecyclerView(recyclerView);
        }
    }
}

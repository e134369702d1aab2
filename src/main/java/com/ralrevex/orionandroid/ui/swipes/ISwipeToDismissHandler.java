package com.ralrevex.orionandroid.ui.swipes;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list screen whose rows are dismissed by a swipe: it hands out its current items and the binder
 * of the swipe gesture.
 */
public interface ISwipeToDismissHandler<T> {

    List<T> getItems();

    ISwipeActionBinder getBinder();

    void dismissItem(int position);

    final class Utils {
        /** Binds the handler's swipe to the list; the item of a row swiped away goes to onDismiss. */
        public static <T> void initializeSwipes(final ISwipeToDismissHandler<T> handler, RecyclerView recyclerView, final Function1<Object, ?> onDismiss) {
            handler.getBinder().bind(recyclerView, position -> {
                List<T> items = handler.getItems();
                if (position >= 0 && position < items.size()) {
                    onDismiss.invoke(items.get(position));
                }
                return null;
            });
        }
    }
}

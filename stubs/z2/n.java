// Stands in for androidx.recyclerview.widget.DiffUtil under its obfuscated name (z2.n): I is calculateDiff,
// b_2 is DiffUtil.Callback (B new list size, C old list size, I areItemsTheSame, V areContentsTheSame,
// Z getChangePayload), c_2 is DiffResult (V dispatchUpdatesTo), d_2 is ItemCallback (I areItemsTheSame,
// V areContentsTheSame, as in b_2); hands on to androidx's DiffUtil.
package z2;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

public final class n {
    private n() {
    }

    public static c_2 I(final b_2 callback, boolean detectMoves) {
        return new c_2(DiffUtil.calculateDiff(callback.callback, detectMoves));
    }

    // Callers that pass androidx's DiffUtil.Callback itself (list.diff.ListDiffCallback).
    public static c_2 I(final DiffUtil.Callback callback, boolean detectMoves) {
        return new c_2(DiffUtil.calculateDiff(callback, detectMoves));
    }

    public abstract static class b_2 {
        final DiffUtil.Callback callback = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return C();
            }

            @Override
            public int getNewListSize() {
                return B();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return I(oldItemPosition, newItemPosition);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return V(oldItemPosition, newItemPosition);
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return Z(oldItemPosition, newItemPosition);
            }
        };

        public abstract int B();

        public abstract int C();

        public abstract boolean I(int oldItemPosition, int newItemPosition);

        public abstract boolean V(int oldItemPosition, int newItemPosition);

        public Object Z(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public abstract static class d_2<T> extends DiffUtil.ItemCallback<T> {
        public abstract boolean I(T oldItem, T newItem);

        public abstract boolean V(T oldItem, T newItem);

        @Override
        public boolean areItemsTheSame(T oldItem, T newItem) {
            return I(oldItem, newItem);
        }

        @Override
        public boolean areContentsTheSame(T oldItem, T newItem) {
            return V(oldItem, newItem);
        }
    }

    public static final class c_2 {
        public final DiffUtil.DiffResult result;

        c_2(DiffUtil.DiffResult result) {
            this.result = result;
        }

        public void V(ListUpdateCallback updateCallback) {
            result.dispatchUpdatesTo(updateCallback);
        }
    }
}

/*
 * A DiffUtil callback over two lists whose item identity comes from a comparator supplied by the
 * caller. DiffUtil queries the two sizes and pairs of old and new indexes to compute updates.
 */
package list.diff;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public class ListDiffCallback<T> extends DiffUtil.Callback {
    public final Function2<T, T, Boolean> identityComparator;
    public final List<T> newItems;
    public final List<T> oldItems;

    public ListDiffCallback(List<? extends T> oldItems, List<? extends T> newItems, Function2<? super T, ? super T, Boolean> identityComparator) {
        Intrinsics.checkNotNullParameter(oldItems, "oldItems");
        Intrinsics.checkNotNullParameter(newItems, "newItems");
        Intrinsics.checkNotNullParameter(identityComparator, "identityComparator");
        // The lists are stored as given, so they must stay unchanged while DiffUtil runs.
        this.oldItems = (List<T>) oldItems;
        this.newItems = (List<T>) newItems;
        this.identityComparator = (Function2<T, T, Boolean>) identityComparator;
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public int getOldListSize() {
        return this.oldItems.size();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public boolean areItemsTheSame(int i, int i2) {
        // i indexes oldItems and i2 indexes newItems, and each must be within its list's size.
        return this.identityComparator.invoke(this.oldItems.get(i), this.newItems.get(i2)).booleanValue();
    }

    @Override // androidx.recyclerview.widget.DiffUtil.Callback
    public boolean areContentsTheSame(int i, int i2) {
        // Contents count as equal whenever identity matches, so items matched by the comparator
        // never count as changed and DiffUtil dispatches no change update for them.
        return areItemsTheSame(i, i2);
    }
}

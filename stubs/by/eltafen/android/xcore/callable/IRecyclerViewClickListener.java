// Stands in for the xcore framework (by.eltafen.android.xcore), which no registry serves.
package by.eltafen.android.xcore.callable;

import android.view.View;

/** Click on the item at position of a recycler view. */
public interface IRecyclerViewClickListener<T> {
    void onItemClick(View view, int position, T item);
}

/*
 * Scroll listener that PaginatedListAdapter registers with itself and its layout manager.
 * onScrolled only checks that the adapter is non-null and throws NullPointerException otherwise.
 */
package app.paging;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final PaginatedListAdapter adapter;
    public final RecyclerView.LayoutManager layoutManager;

    public PaginationScrollListener(PaginatedListAdapter adapter, RecyclerView.LayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Objects.requireNonNull(adapter);
    }
}

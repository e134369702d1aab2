/*
 * Holds a PaginatedListAdapter as its pagination section's callback; it has no methods because
 * PaginationCallback declares none.
 */
package app.paging;

public final class PagingListenerAdapter implements PaginatedListAdapter.PaginationCallback {
    public final PaginatedListAdapter adapter;

    public PagingListenerAdapter(PaginatedListAdapter adapter) {
        this.adapter = adapter;
    }

}

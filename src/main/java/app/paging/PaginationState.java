/*
 * Pagination states; visible marks READY and ERROR, the states for which PaginatedListAdapter
 * appends the pagination row.
 */
package app.paging;

public enum PaginationState {
    COMPLETE(false),
    READY(true),
    ERROR(true);

    public boolean visible;

    PaginationState(boolean visible) {
        this.visible = visible;
    }
}

/*
 * Makes the last adapter item span every column of a GridLayoutManager while the pagination
 * section is visible, so a footer row stretches across the whole grid; other layout managers are
 * left unchanged.
 */
package tilegrid;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility2.PaginationFooter;

/** Expands the {@link PaginationFooter} to the full grid in grid layout (otherwise it would only apply to a column instead). */
public final class FullSpanLastItemGrid extends PaginationFooter {
    public FullSpanLastItemGrid(final int offset) {
        super(offset);
    }

    @Override
    public void configureLayoutManager(RecyclerView.LayoutManager layoutManager) {
        GridLayoutManager gridLayoutManager = layoutManager instanceof GridLayoutManager
                ? (GridLayoutManager) layoutManager : null;
        // A non-grid layout manager gets no span lookup, and the method returns without changes.
        if (gridLayoutManager == null) return;
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: with 21 items and 3 columns, position 20 gets span 3 while the
                // pagination state is visible; every other position, and position 20 when hidden,
                // gets span 1.
                return position == FullSpanLastItemGrid.this.getItemCount() - 1
                        && FullSpanLastItemGrid.this.getPaginationSection().state.visible
                        ? gridLayoutManager.getSpanCount() : 1;
            }
        });
    }
}

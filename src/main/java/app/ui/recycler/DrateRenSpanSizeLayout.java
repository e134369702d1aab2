/*
 * Pagination footer that, when attached to a GridLayoutManager, makes certain rows span the whole
 * grid. These are the last position while the footer is visible, and the positions held in
 * headerPosition and footerPosition. Every other item takes one span, and other layout managers
 * are left unconfigured.
 */
package app.ui.recycler;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.accessibility2.PaginationFooter;

public final class DrateRenSpanSizeLayout extends PaginationFooter {

    /**
     * -1 marks no position, since adapter positions start at 0; a caller sets these to give one
     * row full width.
     */
    public int headerPosition = -1;
    public int footerPosition = -1;

    public DrateRenSpanSizeLayout(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void configureLayoutManager(final RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The visible footer and the two marked positions take the whole row
                    boolean setWholeLine =
                            (position == getItemCount() - 1 && getFooterController().state.visible)
                            || position == headerPosition
                            || position == footerPosition;
                    // For example, with 3 spans and headerPosition 0, position 0 returns 3 and
                    // position 1 returns 1.
                    return setWholeLine ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
                }
            });
        }
    }
}

/*
 * Reads the layout direction and orientation of a RecyclerView whose layout manager must be a
 * LinearLayoutManager. Both methods throw IllegalStateException for any other layout manager, and
 * also when none is set, because instanceof is false for null.
 */
package ui.sticky;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * {@link StickyHeaderHost} implementation for {@link LinearLayoutManager}.
 */
public class StickyHeaderLayoutInfo implements StickyHeaderHost {

    public boolean isReverseLayout(RecyclerView parent) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {

            // Returns LinearLayoutManager's reverse-layout flag, which is true when items are laid
            // out from the end.
            return ((LinearLayoutManager) layoutManager).getReverseLayout();

        } else {

            throw new IllegalStateException(
                    "StickyListHeadersDecoration can only be used with a " +
                            "LinearLayoutManager.");
        }
    }

    public int getOrientation(RecyclerView parent) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {

            // Returns the HORIZONTAL or VERTICAL constant of LinearLayoutManager.
            return ((LinearLayoutManager) layoutManager).getOrientation();

        } else {

            throw new IllegalStateException(
                    "StickyListHeadersDecoration can only be used with a " +
                            "LinearLayoutManager.");
        }
    }
}

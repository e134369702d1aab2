/*
 * Function1 callback that moves accessibility focus to the first visible child of the wrapped
 * layout manager. It ignores its argument and returns null.
 */
package app.layout2;

import androidx.recyclerview.widget.RecyclerView;

import app.fragment.AppUtilsKt;
import app.functional2.Function1;

public final class ZappingLayoutCallback implements Function1 {
    public final RecyclerView.LayoutManager layoutManager;

    @Override
    public final Object invoke(Object obj) {
        RecyclerView.LayoutManager manager = this.layoutManager;
        // Skips the focus call when no child is visible. The manager must be a
        // ZappingLayoutManager, or the cast throws.
        if (((ZappingLayoutManager) manager).findFirstVisibleChild() != null) {
            AppUtilsKt.focusFirstAccessible(((ZappingLayoutManager) manager).findFirstVisibleChild());
        }
        return null;
    }

    public ZappingLayoutCallback(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }
}

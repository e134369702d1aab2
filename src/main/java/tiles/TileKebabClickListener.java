/*
 * Click handler for a landscape tile's kebab menu. It forwards the item captured at bind time and
 * the clicked view to the adapter's TileActionListener, and does nothing when that listener is
 * null. The Callback enter and exit calls bracket the work, with exit placed in finally.
 */
package tiles;

import android.view.View;

import com.dynatrace.android.callback.Callback;

import kotlin.jvm.internal.Intrinsics;

public final class TileKebabClickListener implements View.OnClickListener {
    public final LandscapeTileAdapter owner;
    public final Object item;

    public TileKebabClickListener(LandscapeTileAdapter owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        LandscapeTileAdapter owner = this.owner;
        Object item = this.item;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(owner, "this$0");
            LandscapeTileAdapter.TileActionListener listener = owner.listener;
            if (listener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "view");
                listener.onActionClick(item, view);
            }
        } finally {
            Callback.onClick_EXIT();
        }
    }
}

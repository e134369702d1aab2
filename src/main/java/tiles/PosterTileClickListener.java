/*
 * Click handler that PosterTileAdapter sets on selectable poster tiles. It inverts the tile's
 * selected state, asks for accessibility focus, and reports the change to the SelectionItem. The
 * adapter passes the same tile as both view fields.
 */
package tiles;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.tiles.poster.PosterTileView;

import app.selection.SelectionItem;
import kotlin.jvm.internal.Intrinsics;

public final class PosterTileClickListener implements View.OnClickListener {
    public final PosterTileView tileView;
    public final PosterTileView selectionView;
    public final SelectionItem presenter;

    public PosterTileClickListener(PosterTileView tileView, PosterTileView selectionView, SelectionItem presenter) {
        this.tileView = tileView;
        this.selectionView = selectionView;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        PosterTileView tileView = this.tileView;
        PosterTileView selectionView = this.selectionView;
        SelectionItem presenter = this.presenter;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(tileView, "$tileView");
            Intrinsics.checkNotNullParameter(selectionView, "$this_apply");
            // The state is read before flipping. A selected tile becomes unselected and triggers
            // onReset; an unselected one becomes selected and triggers onSelected.
            boolean isSelected = tileView.isSelected();
            selectionView.setSelected(!isSelected);
            selectionView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            if (isSelected) presenter.onReset();
            else presenter.onSelected();
        } finally {
            // Sits in finally so the exit call stays paired with the enter call when the presenter
            // throws.
            Callback.onClick_EXIT();
        }
    }
}

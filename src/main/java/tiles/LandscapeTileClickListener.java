/*
 * Click handler that LandscapeTileAdapter installs in selectable mode. It flips the tile's
 * selected state, requests accessibility focus on the tile, and tells the SelectionItem whether
 * the item was selected or reset. The adapter passes the same view as both tileView and
 * selectionView.
 */
package tiles;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.tiles.landscape.LandscapeTileView;

import app.selection.SelectionItem;
import kotlin.jvm.internal.Intrinsics;

public final class LandscapeTileClickListener implements View.OnClickListener {
    public final LandscapeTileView tileView;
    public final LandscapeTileView selectionView;
    public final SelectionItem presenter;

    public LandscapeTileClickListener(LandscapeTileView tileView, LandscapeTileView selectionView, SelectionItem presenter) {
        this.tileView = tileView;
        this.selectionView = selectionView;
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        LandscapeTileView tileView = this.tileView;
        LandscapeTileView selectionView = this.selectionView;
        SelectionItem presenter = this.presenter;
        Callback.onClick_ENTER(view);
        try {
            Intrinsics.checkNotNullParameter(tileView, "$tileView");
            Intrinsics.checkNotNullParameter(selectionView, "$this_apply");
            // The old state is read before the flip. A tile that was selected ends unselected and
            // calls onReset; an unselected one ends selected and calls onSelected.
            boolean isSelected = tileView.isSelected();
            selectionView.setSelected(!isSelected);
            selectionView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            if (isSelected) presenter.onReset();
            else presenter.onSelected();
        } finally {
            // Sits in finally so the exit call stays paired with the enter call even if the
            // presenter throws.
            Callback.onClick_EXIT();
        }
    }
}

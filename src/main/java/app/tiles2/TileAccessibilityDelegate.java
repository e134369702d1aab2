package app.tiles2;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

/**
 * Accessibility for a tile whose press behaviour changes (LandscapeTileView.bind with
 * hasBehaviorChanges): the tile is reported as a button that can also be long-pressed, so a
 * screen reader offers the long press that opens the tile's action menu.
 */
public final class TileAccessibilityDelegate extends View.AccessibilityDelegate {
    public final View tileView;

    public TileAccessibilityDelegate(View tileView) {
        this.tileView = tileView;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClassName(Button.class.getName());
        info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK);
    }
}

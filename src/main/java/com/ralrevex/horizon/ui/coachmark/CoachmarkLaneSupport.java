package com.ralrevex.horizon.ui.coachmark;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.ralrevex.horizon.ui.base.tooltip.Tooltip;

import java.lang.ref.WeakReference;

import coachmark2.CoachmarkType;

/**
 * A landing lane's coachmark: shown on the lane's first tile (the anchor) through the coachmark
 * manager, above the tile, once the tile is on screen.
 */
public class CoachmarkLaneSupport {
    private final CoachmarkType type;
    private final String pageName;
    private WeakReference<View> anchorView = new WeakReference<>(null);

    public CoachmarkLaneSupport(CoachmarkType type, String pageName) {
        this.type = type;
        this.pageName = pageName;
    }

    public void setAnchorView(View anchor) {
        anchorView = new WeakReference<>(anchor);
    }

    /**
     * Shows the coachmark when the anchor is shown and lies wholly on screen.
     */
    public void showCoachmarkIfVisible() {
        View anchor = anchorView.get();
        Rect visible = new Rect();
        if (anchor != null && anchor.isShown() && anchor.getLocalVisibleRect(visible)
                && visible.width() == anchor.getWidth() && visible.height() == anchor.getHeight()) {
            show(anchor);
        }
    }

    /**
     * The lane became wholly visible at this offset: the coachmark is shown on the anchor (the
     * manager places it by the anchor view; the offset has no part there, guess).
     */
    public void showCoachmark(Point offset) {
        View anchor = anchorView.get();
        if (anchor != null) {
            show(anchor);
        }
    }

    private void show(View anchor) {
        ICoachmarkManager.Impl.get().show(anchor, type, pageName, new PresentationOptions(Tooltip.Gravity.TOP));
    }
}

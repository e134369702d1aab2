package tooltip;

import android.graphics.Point;
import android.view.View;

import animation.AnimationListener;

/**
 * Settings for one tooltip view. Every setting must be made before build(); afterwards the builder
 * refuses changes (throwIfBuilt).
 */
public final class TooltipBuilder {
    public final String id;
    // Either a view or a point in window coordinates; the view wins when both are set.
    public View anchorView;
    public Point anchorPoint;
    public Tooltip.Position position = Tooltip.Position.TOP;
    // Content layout inflated inside the tooltip's frame; 0 for none.
    public int layoutId;
    // Shows the pulsing overlay on the anchor.
    public boolean overlay;
    // The tooltip goes away on any touch (the caller's touch listener hides it).
    public boolean dismissOnTouch;
    // Fade duration in ms; 0 shows and hides without animation.
    public long duration;
    // Delay in ms before the show animation starts.
    public long delay;
    public AnimationListener callback;
    public boolean built;

    public TooltipBuilder(String id) {
        this.id = id;
    }

    public TooltipBuilder setAnchor(View view, Tooltip.Position position) {
        throwIfBuilt();
        this.anchorView = view;
        this.anchorPoint = null;
        this.position = position;
        return this;
    }

    public TooltipBuilder setAnchor(Point point, Tooltip.Position position) {
        throwIfBuilt();
        this.anchorView = null;
        this.anchorPoint = point;
        this.position = position;
        return this;
    }

    public void throwIfBuilt() {
        if (built) {
            throw new IllegalStateException("Builder cannot be modified");
        }
    }

    public TooltipBuilder build() {
        throwIfBuilt();
        built = true;
        return this;
    }
}

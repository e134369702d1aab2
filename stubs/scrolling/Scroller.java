// The support library's ScrollerCompat under the name the uicomponents behaviors use: the platform
// OverScroller, with computeScrollOffset under the name needsAnimation.
package scrolling;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

public class Scroller extends OverScroller {
    public Scroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /** Advances the scroll; true while it is still running. */
    public boolean needsAnimation() {
        return computeScrollOffset();
    }
}

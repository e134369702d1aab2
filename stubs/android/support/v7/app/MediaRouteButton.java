// Stand-in for the support library's MediaRouteButton (mediarouter-v7, not served here): a view that holds the
// route selector; with no cast route (see MediaRouter) there is no chooser to open.
package android.support.v7.app;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    private MediaRouteSelector routeSelector;

    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRouteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.routeSelector = selector;
    }

    public MediaRouteSelector getRouteSelector() {
        return routeSelector;
    }
}

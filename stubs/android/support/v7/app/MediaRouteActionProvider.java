// Stand-in for the support library's MediaRouteActionProvider (mediarouter-v7, not served here): the menu item's
// MediaRouteButton with the route selector; with no cast route (see MediaRouter) the item stays hidden.
package android.support.v7.app;

import android.content.Context;
import android.support.v4.view.ActionProvider;
import android.support.v7.media.MediaRouteSelector;
import android.view.View;

public class MediaRouteActionProvider extends ActionProvider {
    private MediaRouteSelector routeSelector;

    public MediaRouteActionProvider(Context context) {
        super(context);
    }

    public void setRouteSelector(MediaRouteSelector selector) {
        this.routeSelector = selector;
    }

    public MediaRouteButton onCreateMediaRouteButton() {
        return new MediaRouteButton(getContext());
    }

    @Override
    public View onCreateActionView() {
        MediaRouteButton button = onCreateMediaRouteButton();
        button.setRouteSelector(routeSelector);
        return button;
    }

    @Override
    public boolean overridesItemVisibility() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}

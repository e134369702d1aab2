/*
 * Shows a Presentation on the display of the selected live-video media route and keeps it in step
 * with route changes. registerRouteReceiver creates the MediaRouter and a MirrorRouteCallback once
 * and brings the presentation in line with the current route. Only then does it subscribe.
 * unregisterRouteReceiver dismisses the presentation and unsubscribes. updatePresentation is the
 * only method here that creates a presentation, and the presentation field holds at most one shown
 * instance. isMirroringEntitled is a separate static check of the session's VIP flag.
 */
package com.ralrevex.orionandroid.ui.base.helper;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.media.MediaRouter;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.horizon.common.util.UiUtil;
import com.ralrevex.orionandroid.HorizonConfig;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class MirroringHelper {

    /**
     * Used to build the Presentation; the router itself comes from the ContextHolder context.
     */
    private final Context context;
    private MediaRouter mediaRouter;
    private MediaRouter.SimpleCallback routeCallback;
    /**
     * Non-null only after show() has succeeded; dismissPresentation sets it back to null.
     */
    private Presentation presentation;

    public MirroringHelper(Context context) {
        this.context = context;
    }

    public void registerRouteReceiver() {
        if (UiUtil.hasJellyBeanMR1()) {
            // Created only on the first register, so later registers reuse the same callback
            // object and removeCallback removes exactly what was added.
            if (routeCallback == null) {
                routeCallback = new MirrorRouteCallback(this);
                mediaRouter = (MediaRouter) ContextHolder.get().getSystemService(Context.MEDIA_ROUTER_SERVICE);
            }
            // Show a new presentation if needed.
            updatePresentation(mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
            mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routeCallback);
        }
    }

    public void unregisterRouteReceiver() {
        if (UiUtil.hasJellyBeanMR1()) {
            dismissPresentation();
            // If register never ran on this instance, the router is null and only the dismiss step
            // happens.
            if (mediaRouter != null) {
                mediaRouter.removeCallback(routeCallback);
            }
        }
    }

    /**
     * Worked case: when the route's display moves from id 1 to id 2, the old presentation is
     * dismissed and a new one is built on display 2. A disabled route, a missing display or an
     * invalid display only dismisses.
     */
    final void updatePresentation(MediaRouter.RouteInfo route) {
        // Get the current route and its presentation display.
        // Dismiss the current presentation if the display has changed.
        if (route == null || !route.isEnabled()) {
            dismissPresentation();
            return;
        }
        Display presentationDisplay = route.getPresentationDisplay();
        if (presentationDisplay == null || !presentationDisplay.isValid()) {
            dismissPresentation();
            return;
        }
        if (presentation != null && presentation.getDisplay().getDisplayId() != presentationDisplay.getDisplayId()) {
            dismissPresentation();
        }
        // Show a new presentation if needed.
        if (presentation == null) {
            final Presentation newPresentation = new MirrorPresentation(this, context, presentationDisplay);
            try {
                newPresentation.show();
                // The field is assigned only after show() succeeds, so a display that throws
                // leaves it null and the next update tries again.
                presentation = newPresentation;
            } catch (WindowManager.InvalidDisplayException ex) {
                Log.xe(this, "Failed to use display for error presenting", ex);
            }
        }
    }

    private void dismissPresentation() {
        if (presentation != null) {
            presentation.dismiss();
            presentation = null;
        }
    }

    /**
     * Reads the current session's VIP flag; nothing in this class calls it.
     */
    public static boolean isMirroringEntitled() {
        return HorizonConfig.getInstance().getSession().isVip();
    }
}

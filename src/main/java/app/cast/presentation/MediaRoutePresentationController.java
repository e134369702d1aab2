/*
 * Drives a MirroringController through the PresentationController lifecycle: attach creates it for
 * an Activity, resume registers its route callback for live-video routes and shows the
 * presentation on the selected route, updatePresentation stores new content and redraws a showing
 * presentation, pause dismisses and unregisters, and release drops it. Every method except attach
 * returns at once while display is null, so attach must run first.
 */
package app.cast.presentation;

import android.app.Activity;
import android.media.MediaRouter;

import app.cast.content.MirroringContent;

public class MediaRoutePresentationController implements PresentationController {
    public MirroringController display;

    @Override
    public void release() {
        this.display = null;
    }

    @Override
    public void resume() {
        if (display == null) {
            return;
        }

        if (display.mediaRouter != null) {
            display.mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, display.routeCallback);
            display.showPresentation(display.mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO));
        }
    }

    @Override
    public void updatePresentation(MirroringContent results) {
        if (display == null) {
            return;
        }

        display.content = results;
        if (display.presentation != null && display.presentation.isShowing()) {
            // The redraw is posted to the UI thread. The task checks presentation again when it
            // runs, because it may have been dismissed in between.
            display.activity.runOnUiThread(new PresentationUpdateTask(display, results));
        }
    }

    @Override
    public void pause() {
        if (display == null) {
            return;
        }

        display.dismissPresentation();
        if (display.mediaRouter != null) {
            display.mediaRouter.removeCallback(display.routeCallback);
        }
    }

    @Override
    public void attach(Activity activity) {
        this.display = new MirroringController(activity);
    }
}

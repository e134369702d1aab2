/*
 * Before each draw pass, copies the host view's current rotation into the host's cached rotation
 * field and calls updateRotation only when the two differ.
 */
package app.fab;

import android.view.ViewTreeObserver;

public class ProgressAttachListener implements ViewTreeObserver.OnPreDrawListener {
    public final FabHost owner;

    public ProgressAttachListener(FabHost fab) {
        owner = fab;
    }

    @Override
    public boolean onPreDraw() {
        FabHost fab = owner;
        float angle = fab.view.getRotation();
        if (fab.rotation != angle) {
            fab.rotation = angle;
            fab.updateRotation();
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}

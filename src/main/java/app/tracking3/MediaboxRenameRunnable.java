/*
 * Deferred task that reports a mediabox rename as a general.error event. Its error parameters use
 * the fixed title "Mediabox rename" and the captured title as the message.
 */
package app.tracking3;

import app.kotlin.internal.Intrinsics;

public final class MediaboxRenameRunnable implements Runnable {
    @Override
    public final void run() {
        TrackingManager manager = this.owner;
        String title = this.title;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        manager.notifyTrackers("general.error", manager.buildErrorParams("Mediabox rename", title, null));
    }

    public MediaboxRenameRunnable(TrackingManager owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    public final TrackingManager owner;
    public final String title;
}

/*
 * Runnable that forwards a stored TeltaRel2 event to the listener's fragment as
 * onRecordingStarted. It does so only if the listener reports an active lifecycle when the
 * runnable actually runs, not when it was created.
 */
package app.myvideos.recordings;

import app.profiles2.TeltaRel2;

public final class DeferredRefresh implements Runnable {
    public final BaseRecordingsFragment.RecordingsEventListener owner;
    public final TeltaRel2 event;

    public DeferredRefresh(BaseRecordingsFragment.RecordingsEventListener owner, TeltaRel2 event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        BaseRecordingsFragment.RecordingsEventListener listener = this.owner;
        TeltaRel2 event = this.event;
        if (listener.isLifecycleActive()) {
            listener.fragment.onRecordingStarted(event);
        }
    }
}

/*
 * Runnable that forwards a stored TeltaRel2 event to the listener's fragment as
 * onRecordingStopped. The lifecycle check happens at run time, so an event queued while active is
 * dropped if the listener has since become inactive.
 */
package app.myvideos.recordings;

import app.profiles2.TeltaRel2;

public final class DeferredUpdate implements Runnable {
    public final BaseRecordingsFragment.RecordingsEventListener owner;
    public final TeltaRel2 event;

    public DeferredUpdate(BaseRecordingsFragment.RecordingsEventListener owner, TeltaRel2 event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        BaseRecordingsFragment.RecordingsEventListener listener = this.owner;
        TeltaRel2 event = this.event;
        if (listener.isLifecycleActive()) {
            listener.fragment.onRecordingStopped(event);
        }
    }
}

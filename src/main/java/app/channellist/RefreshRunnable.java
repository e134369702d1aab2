/*
 * Calls updateChannels on the StationIdTracker given to its constructor, so that call can be
 * passed wherever a Runnable is accepted.
 */
package app.channellist;

public final class RefreshRunnable implements Runnable {
    public final StationIdTracker owner;

    public RefreshRunnable(StationIdTracker castSession2) {
        this.owner = castSession2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        rf0.Intrinsics.C(this.owner, "this$0");
        this.owner.updateChannels();
    }
}

/*
 * Runnable that marks the given tracker's session as active by setting its sessionActive flag to
 * true when run.
 */
package player;

public final class FlagSetterTask implements Runnable {
    public final SelsaLiaTracker tracker;

    public FlagSetterTask(SelsaLiaTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        SelsaLiaTracker selsaLiaTracker = this.tracker;
        selsaLiaTracker.sessionActive = true;
    }
}

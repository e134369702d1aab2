package epg2;

/**
 * Reads owner.refresher on each run, so it uses whichever refresher is set at that moment.
 */
public final class RefreshRunnable implements Runnable {

    public final EpgListingAdapter owner;

    public RefreshRunnable(EpgListingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.refresher.refresh();
    }
}

package epg2;

/**
 * Runs when the current listing has ended: rebinds the owner's rows, so the listing airing now
 * becomes the current one.
 */
public final class RefreshRunnable implements Runnable {

    public final EpgListingAdapter owner;

    public RefreshRunnable(EpgListingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyDataSetChanged();
    }
}

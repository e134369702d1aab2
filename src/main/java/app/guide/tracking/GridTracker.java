package app.guide.tracking;

import app.guide.update.EpgGridFragment;

/**
 * Follows the TV guide grid as the main screen's top content (MainActivity2's back stack
 * listener): a grid that comes back on top refreshes its listings at once.
 */
public final class GridTracker {

    private GridTracker() {
    }

    public static void onGridShown(EpgGridFragment fragment) {
        fragment.scheduleRefresh(0L);
    }
}

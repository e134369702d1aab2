/*
 * Holds a single DeleteActionListener reference and has no behaviour of its own.
 */
package downloads;

public final class SelectionHolder {
    public final OfflineDownloadsFragment.DeleteActionListener handler;

    public SelectionHolder(final OfflineDownloadsFragment.DeleteActionListener handler) {
        this.handler = handler;
    }
}

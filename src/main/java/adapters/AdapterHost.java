package adapters;

/**
 * The screen that hosts a selection adapter. The adapter tells it how many rows are selected out
 * of how many can be selected, so the screen's panel can show the count.
 */
public interface AdapterHost {

    /**
     * Hosts that show no count keep this default (OfflineDownloadsFragment.AdapterListener).
     */
    default void onSelectionCountChanged(int selectedCount, int selectableCount) {
    }
}

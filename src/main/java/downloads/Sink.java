package downloads;

/**
 * Row actions of the downloads list: the adapter calls it when the swipe menu of a row is tapped.
 * OfflineDownloadsFragment implements it and cancels or finishes that download.
 */
public interface Sink {

    void onShortSwipe(int position);
}

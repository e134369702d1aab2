package app.content;

/**
 * Asset availability lookups over the file table's time columns (all in seconds).
 */
public class AssetLookup {

    /**
     * When an asset expires: the earliest of its end of window, the download time plus the
     * expiry-after-download period (ead, when set and the asset is complete) and the first play
     * plus the expiry-after-play period (eap, when set and it was played) - the inputs
     * ExpiryWorker's query selects.
     */
    public static long expiryTime(long ead, long eap, long endWindow, long completeTime, long firstPlayTime) {
        long expiry = endWindow;
        if (ead >= 0 && completeTime > 0) {
            expiry = Math.min(expiry, completeTime + ead);
        }
        if (eap >= 0 && firstPlayTime > 0) {
            expiry = Math.min(expiry, firstPlayTime + eap);
        }
        return expiry;
    }

    /** ExpiryWorker's name for expiryTime. */
    public static long getExpiryTime(long ead, long eap, long endWindow, long completeTime, long firstPlayTime) {
        return expiryTime(ead, eap, endWindow, completeTime, firstPlayTime);
    }
}

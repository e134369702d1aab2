package text;

/**
 * Time checks for listings.
 */
public final class ListingTimeUtils {

    private ListingTimeUtils() {
    }

    /**
     * A listing is on air from its start time up to, but not including, its end time.
     */
    public static boolean isOnAir(long now, long start, long end) {
        return start <= now && now < end;
    }
}

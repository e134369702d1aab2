package cells;

/**
 * Where a listing lies against the current time: on air, still to come, or over.
 */
public enum ListingTiming {
    NOW,
    NEXT,
    FINISHED
}

/*
 * Seven sort-order constants with no fields or behavior; their ordinals follow declaration order.
 */
package app.dvr.ndvr;

public enum SortOrder {
    NEWEST,
    OLDEST,
    DATE_ASCENDING,
    DATE_DESCENDING,
    LARGEST,
    A_Z,
    BY_DEFAULT,
}

/*
 * Picks which accessibility text template ReplayItemViewHolder applies to a row.
 */
package replay.ui;

public enum ContentDescriptionMode {
    BEST_MATCH,
    GENERAL;
}

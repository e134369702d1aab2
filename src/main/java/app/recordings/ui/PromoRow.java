/*
 * Marker interface with no methods, implemented by DefaultPromoRow.
 */
package app.recordings.ui;

public interface PromoRow {
}

/*
 * Empty implementation of PromoRow with no members of its own.
 */
package app.recordings.ui;

public class DefaultPromoRow implements PromoRow {
}

/*
 * Contract for turning epoch milliseconds into a display label.
 */
package app.format;

public interface TimeFormatter {
    String format(long timeMillis);
}

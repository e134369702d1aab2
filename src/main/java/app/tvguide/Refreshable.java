/*
 * Contract with a single refresh4 method for objects that can be refreshed.
 */
package app.tvguide;

public interface Refreshable {
    void refresh4();
}

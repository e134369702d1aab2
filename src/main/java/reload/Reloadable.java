/*
 * Single-method contract that lets callers ask an object to refresh, with no arguments or result.
 */
package reload;

public interface Reloadable {

    void refresh();
}

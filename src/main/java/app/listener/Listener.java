/*
 * Declares an empty marker interface with no methods for listener types.
 */
package app.listener;

public interface Listener {}

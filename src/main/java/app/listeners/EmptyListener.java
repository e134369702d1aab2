/*
 * Implements events.Listener and declares no members of its own.
 */
package app.listeners;

public final class EmptyListener implements events.Listener {

}

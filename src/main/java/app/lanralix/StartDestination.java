/*
 * Enumerates the two start destinations, HOME and PLAYER.
 */
package app.lanralix;

public enum StartDestination {
    HOME,
    PLAYER;

    private StartDestination() {
    }
}

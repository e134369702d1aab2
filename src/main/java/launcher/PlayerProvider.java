/*
 * Supplies the DeepLinkNavigator that serves as the player.
 */
package launcher;

public interface PlayerProvider {

    DeepLinkNavigator getPlayer();
}

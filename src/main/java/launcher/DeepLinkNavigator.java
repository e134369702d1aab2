package launcher;

/**
 * What a deep link is handed on to once it is resolved: the host screen's handle (PlayerProvider.getPlayer).
 * DeepLinkHandler reaches the screen through the implementation (MainActivity2.DeepLinkCallback).
 */
public interface DeepLinkNavigator {
}

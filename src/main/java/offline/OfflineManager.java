/*
 * Marker interface with no members, implemented by OfflineAssetManager.
 */
package offline;

public interface OfflineManager {}

package app.offline3;

/**
 * The offline manager's UI state, as OfflineDownloadsManager.getState returns it.
 */
public interface OfflineState {
}
